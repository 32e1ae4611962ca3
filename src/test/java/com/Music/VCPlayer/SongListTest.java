/*
 * Tests the song list screen for an album, artist or genre, using TabsTest helpers to start the
 * app, open a tab, tap rows and read texts back. setUp seeds five songs through Host: three by one
 * rock artist across the albums "Abbey" and "Aja", and two jazz songs in "Blue Rooms", whose
 * folder gets a generated 64×64 cover. It also clears PlaybackState and MainActivity.loadedFlag,
 * which are static and would otherwise carry over between tests. Reveal shadows ViewAnimationUtils
 * for the one test that enables it through @Config, recording the view and end radius the screen
 * asks for.
 */
package com.Music.VCPlayer;

import static com.Music.VCPlayer.TabsTest.act;
import static com.Music.VCPlayer.TabsTest.confirm;
import static com.Music.VCPlayer.TabsTest.opened;
import static com.Music.VCPlayer.TabsTest.row;
import static com.Music.VCPlayer.TabsTest.rows;
import static com.Music.VCPlayer.TabsTest.select;
import static com.Music.VCPlayer.TabsTest.start;
import static com.Music.VCPlayer.TabsTest.tab;
import static com.Music.VCPlayer.TabsTest.texts;
import static com.Music.VCPlayer.TabsTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewAnimationUtils;

import com.Music.VCPlayer.host.Host;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The song list of an album, artist or genre (issue 9, J28-J31), reached from the tabs. */
@RunWith(RobolectricTestRunner.class)
public class SongListTest {
    /**
     * Files of the seeded rock songs, kept so the delete tests can check which ones are gone from
     * disk.
     */
    File alpha, bravo, charlie;

    @Before
    public void setUp() throws Exception {
        Host.install();
        // These fields are static, so without resetting them one test's queue or loaded state
        // would reach the next.
        PlaybackState.albumArtPath = null;
        PlaybackState.queue = null;
        MainActivity.loadedFlag = false;
        alpha = Host.addSong("Rock", "Anna Berg", "Abbey", "Alpha", 12);
        bravo = Host.addSong("Rock", "Anna Berg", "Abbey", "Bravo", 12);
        charlie = Host.addSong("Rock", "Anna Berg", "Aja", "Charlie", 12);
        // Blue Rooms has a cover in its folder.
        File cover = new File(Environment.getExternalStorageDirectory(), "Music/Jazz/Carl Dunn/Blue Rooms/cover.jpg");
        // The cover must exist before the album's songs are added; a real 64×64 JPEG makes the
        // loaded bitmap distinguishable from the placeholder by its width.
        cover.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "jpg", cover);
        Host.addSong("Jazz", "Carl Dunn", "Blue Rooms", "Delta", 12);
        Host.addSong("Jazz", "Carl Dunn", "Blue Rooms", "Echo", 12);
    }

    @After
    public void tearDown() {
        Host.reset();
    }

    /** Opens the artist's song list from the Artists tab. */
    static SongsUnderTest artist(int position) throws Exception {
        // Starts the app, opens tab 2 (the Artists list in thirdFragRecycler), taps the given row
        // and returns the song list screen that opened; row 0 is "Anna Berg", row 1 "Carl Dunn".
        row(tab(start(1), 2, R.id.thirdFragRecycler), position).performClick();
        return opened();
    }

    /** Records the circular reveal the platform is asked for. */
    @Implements(ViewAnimationUtils.class)
    public static class Reveal {
        /**
         * Static, so each call overwrites the last recorded target and radius; they are never
         * reset between tests.
         */
        static View view;
        static float radius;

        @Implementation
        protected static Animator createCircularReveal(View target, int x, int y, float start, float end) {
            view = target;
            radius = end;
            // Hands back a plain animator over the same range, so the screen still gets a working
            // Animator it can start.
            return ValueAnimator.ofFloat(start, end);
        }
    }

    @Test
    @Config(shadows = Reveal.class)
    public void songListRevealsTheAlbumArtAndPlaysATappedSong() throws Exception {
        // Tab 1, row 2 opens "Blue Rooms", the album whose folder has the cover, as its two songs
        // show.
        row(tab(start(1), 1, R.id.secondFragRecycler), 2).performClick();
        SongsUnderTest songs = opened();
        RecyclerView list = songs.listView;
        assertEquals(Arrays.asList("Delta", "Echo"), texts(list, R.id.playList_name));
        assertEquals(Arrays.asList("Carl Dunn", "Carl Dunn"), texts(list, R.id.track_artist));
        // The cover (64 px) replaces the placeholder once loaded, then is revealed from a corner over the whole view.
        for (int i = 0; i < 300 && ((BitmapDrawable) songs.coverView.getDrawable()).getBitmap().getWidth() != 64; i++) {
            Thread.sleep(10);
            Host.idle(10);
        }
        assertEquals(64, ((BitmapDrawable) songs.coverView.getDrawable()).getBitmap().getWidth());
        // Another 100 ms lets the reveal start; its end radius must be the view's diagonal, e.g. a
        // 300×400 view gives 500.
        Host.idle(100);
        assertEquals(songs.coverView, Reveal.view);
        assertEquals(Math.hypot(songs.coverView.getWidth(), songs.coverView.getHeight()), Reveal.radius, 0.01);

        // Row 1 is "Echo"; tapping it makes it the current song with the list's songs as the
        // queue.
        row(list, 1).performClick();
        assertEquals("Echo", PlaybackState.songName);
        assertEquals(songs.songs, PlaybackState.queue);
    }

    @Test
    public void playAllPlaysTheCollectionShuffled() throws Exception {
        // Genres tab row 1 is the rock genre; the button plays its three songs shuffled, so the
        // queue is compared as a set while the history keeps the list's own order and the first
        // queued song plays.
        row(tab(start(1), 3, R.id.genresRecycler), 1).performClick();
        SongsUnderTest songs = opened();
        songs.fab.performClick();
        assertTrue(PlaybackState.shuffleEnabled);
        assertTrue(PlayHelperFunctions.isPlaying);
        assertEquals(new HashSet<>(Arrays.asList("Alpha", "Bravo", "Charlie")), new HashSet<>(titles(PlaybackState.queue)));
        assertEquals(songs.songs, PlaybackState.history);
        assertEquals(titles(PlaybackState.queue).get(0), PlaybackState.songName);
    }

    @Test
    public void selectionPlaysAndDeletesTheChosenSongs() throws Exception {
        SongsUnderTest songs = artist(0);
        RecyclerView list = songs.listView;
        // Selecting rows 0 and 2 picks "Alpha" and "Charlie"; the title is the count glued to the
        // toast string, and the header collapses to height 0 while the action mode is open.
        select(list, 0, 2);
        assertEquals("2" + songs.getString(R.string.n_items_selected_toast), String.valueOf(songs.actionMode.getTitle()));
        assertEquals(0, songs.headerView.getLayoutParams().height);
        act(songs.actionMode, R.id.itemPlay);
        assertNull(songs.actionMode);
        // Ending the action mode by playing restores the header to the height it had before.
        assertEquals(songs.originalHeight, songs.headerView.getLayoutParams().height);
        assertEquals(new HashSet<>(Arrays.asList("Alpha", "Charlie")), new HashSet<>(titles(PlaybackState.queue)));

        // Deleting "Bravo" removes its file and its media row, five rows down to four, and the
        // toast here has a space after the count.
        select(list, 1);
        act(songs.actionMode, R.id.itemDelete);
        confirm();
        assertFalse(bravo.exists());
        assertEquals(4, rows("media"));
        assertEquals(Arrays.asList("Alpha", "Charlie"), texts(list, R.id.playList_name));
        assertEquals(Arrays.asList("Alpha", "Charlie"), titles(songs.songs));
        assertEquals("1 " + songs.getString(R.string.songs_deleted_toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void artistsAlbumGridOpensAndDeletesAnAlbum() throws Exception {
        SongsUnderTest songs = artist(0);
        // Another artist's screen opening meanwhile leaves this grid's albums alone.
        artist(1);
        RecyclerView grid = songs.findViewById(R.id.albumGrid);
        assertEquals(Arrays.asList("Abbey", "Aja"), texts(grid, R.id.album_name));
        // Grid row 1 is "Aja", which holds only "Charlie".
        row(grid, 1).performClick();
        assertEquals(Arrays.asList("Charlie"), titles(opened().songs));

        // Long-pressing "Abbey" and confirming deletes both its songs: their files go and media
        // rows drop from five to three.
        row(grid, 0).performLongClick();
        confirm();
        assertFalse(alpha.exists() || bravo.exists());
        assertTrue(charlie.exists());
        assertEquals(3, rows("media"));
        assertEquals(Arrays.asList("Aja"), texts(grid, R.id.album_name));
        // The artist's songs above drop the album's.
        assertEquals(Arrays.asList("Charlie"), texts(songs.listView, R.id.playList_name));
        assertEquals(Arrays.asList("Charlie"), titles(songs.songs));
        assertEquals(songs.getString(R.string.album_deleted_toast), ShadowToast.getTextOfLatestToast());
    }
}
