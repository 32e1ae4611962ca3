/*
 * Checks the small replacement classes by running them through the app's own screens and views
 * under Robolectric. Every test starts from Host.install() and ends with Host.reset(), so static
 * state set in one test never reaches the next. The tests cover four things: the blur
 * transformation on a half-black, half-white bitmap, the album art target revealing art for the
 * current track, the background picker's grid laying out in one row, and the now-playing row
 * decoding its soundbar GIFs.
 */
package com.Music.VCPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.Color;
import android.support.v17.leanback.widget.HorizontalGridView;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.Music.VCPlayer.host.Host;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The small replacements in stubs/ doing their work through the app's own code. */
@RunWith(RobolectricTestRunner.class)
public class ReplacementsTest {

    @Before
    public void setUp() throws Exception {
        Host.install();
    }

    @After
    public void tearDown() {
        Host.reset();
    }

    @Test
    public void blurTransformationBlursTheArt() throws Exception {
        Activity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bitmap art = Bitmap.createBitmap(200, 10, Bitmap.Config.ARGB_8888);
        // 2000 is 200 x 10, one int per pixel of the art.
        int[] pixels = new int[2000];
        for (int i = 0; i < pixels.length; i++) {
            // Column i % 200 decides the colour, so every row is black in columns 0-99 and white
            // in 100-199, with one hard edge between 99 and 100.
            pixels[i] = i % 200 < 100 ? Color.BLACK : Color.WHITE;
        }
        // The stride of 200 matches the bitmap width, so each 200-int run of the array fills
        // exactly one row.
        art.setPixels(pixels, 0, 200, 0, 0, 200, 10);
        // The bitmap is wrapped in a Glide resource backed by the activity's bitmap pool because
        // transform takes a resource; get() unwraps the blurred result.
        Bitmap blurred = new BlurTransformation(activity)
                .transform(BitmapResource.obtain(art, Glide.get(activity).getBitmapPool()), 200, 10).get();
        // The hard edge in the middle turns grey; far from it the colours stay, and the art itself is kept.
        int edge = Color.red(blurred.getPixel(99, 5));
        // A red channel strictly between 40 and 215 at column 99 shows that black and white were
        // mixed there, not left pure.
        assertTrue("edge " + edge, edge > 40 && edge < 215);
        assertEquals(Color.BLACK, blurred.getPixel(0, 5));
        assertEquals(Color.WHITE, blurred.getPixel(199, 5));
        // The source bitmap still holds black at the edge, so the blur was written to a different
        // bitmap.
        assertEquals(Color.BLACK, art.getPixel(99, 5));
    }

    @Test
    public void albumArtTargetRevealsTheArtOfTheCurrentTrack() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AlbumArtFragment page = AlbumArtFragment.newInstance("-1");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // Lets the fragment finish creating its views, so albumArtView exists before the target
        // uses it.
        Host.idle(100);
        // The song id 7 matches the "7" handed to the layout listener below, which is what makes
        // this art the current track's.
        PlaybackState.songId = 7L;
        Bitmap art = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        // Clears earlier log lines so the Crashlytics check below sees only what this reveal
        // logged.
        ShadowLog.clear();
        new AlbumArtTarget(new AlbumArtLayoutChangeListener(page, null, "7"), page.albumArtView).onResourceReady(art, null);
        // 600 ms of idle time lets the reveal run to its end before the drawable is checked.
        Host.idle(600);
        // The platform's reveal ran on the art view: the fallback that logs the failure did not.
        assertTrue(ShadowLog.getLogsForTag("Crashlytics").isEmpty());
        assertEquals(art, ((BitmapDrawable) page.albumArtView.getDrawable()).getBitmap());
    }

    @Test
    public void backgroundGridLaysOutInOneRow() throws Exception {
        // As Settings opens it (OpenBackgroundSelectionListener), with pack 1 owned.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BgsSelectionActivity.class);
        intent.putStringArrayListExtra("bgPacksToView", new ArrayList<>(Arrays.asList("1")));
        intent.putExtra("buttonString", "set as background");
        intent.putExtra("fromStore", false);
        HorizontalGridView grid = ((BgsSelectionActivity) Host.launch(intent)).gridView;
        // The adapter holds one item more than pack 1's backgrounds.
        assertEquals(1 + PlayerSettings.pack1Backgrounds.size(), grid.getAdapter().getItemCount());
        assertTrue(grid.getChildCount() >= 2);
        for (int i = 1; i < grid.getChildCount(); i++) {
            // Each child starting at or right of the previous child's right edge, at the same top,
            // means every item sits in a single row.
            assertTrue(grid.getChildAt(i).getLeft() >= grid.getChildAt(i - 1).getRight());
            assertEquals(grid.getChildAt(0).getTop(), grid.getChildAt(i).getTop());
        }
    }

    @Test
    public void nowPlayingRowDecodesTheSoundbarGifs() throws Exception {
        Activity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        View row = LayoutInflater.from(activity).inflate(R.layout.now_playing_list_inner, new FrameLayout(activity), false);
        TrackViewHolder holder = new TrackViewHolder(null, activity, row);
        byte[] header = new byte[6];
        for (int id : new int[]{R.drawable.soundbars_blue, R.drawable.soundbars_blue_static}) {
            // Reads the first six bytes of each raw resource, the length of a GIF signature.
            activity.getResources().openRawResource(id).read(header);
            assertEquals("GIF89a", new String(header, "US-ASCII"));
        }
        // Both bars come from the 24 x 24 GIFs' frames.
        assertEquals(24, holder.playingBars.getIntrinsicWidth());
        assertEquals(24, holder.playingBars.getIntrinsicHeight());
        assertEquals(24, holder.staticBars.getIntrinsicWidth());
    }
}
