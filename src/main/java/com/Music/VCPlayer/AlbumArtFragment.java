/*
 * Shows the album art of one queue entry as one pager page. newInstance stores the track id in the
 * fragment arguments, and onCreateView reads it back. For the id "-1" it asks for the default
 * drawable. For any other id it looks up the track, resolves its art path and hands the load to an
 * AlbumArtLayoutChangeListener, which starts only after the reveal layout has been laid out and
 * has a size. That listener and AlbumArtTarget reach back into albumArtView and revealLayout, so
 * both fields must be set before the listener is attached.
 */
package com.Music.VCPlayer;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.crashlytics.android.Crashlytics;

import io.codetail.widget.RevealFrameLayout;

public class AlbumArtFragment extends Fragment
{
    /**
     * Package-private because AlbumArtLayoutChangeListener loads into this view and AlbumArtTarget
     * animates it.
     */
    ImageView albumArtView;
    Bitmap cachedBitmap = null;
    /**
     * Its measured width and height set the final radius of the circular reveal in AlbumArtTarget.
     */
    RevealFrameLayout revealLayout;

    public AlbumArtFragment()
    {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState)
    {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.song_play_fragment, container, false);
        albumArtView = (ImageView) rootView.findViewById(R.id.albumArt);
        revealLayout = (RevealFrameLayout) rootView.findViewById(R.id.revealFrameLayout);
        Bundle extras = getArguments();
        String artWorkPath = null;
        String songId = extras.getString("trackId");
        // PlayPagerAdapter passes "-1" when the queue is empty, so no track lookup is made for it.
        if ("-1".equals(songId))
        {
            // Load errors and out-of-memory errors are caught and reported to Crashlytics, so a
            // failed image load does not abort building the page.
            try
            {
                Glide.with(getActivity()).load(artWorkPath).placeholder(R.drawable.music_default).into(albumArtView);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                Crashlytics.logException(e);
            }
            catch (OutOfMemoryError e)
            {
                e.printStackTrace();
                Crashlytics.logException(e);
            }
        }
        else
        {
            // Screen size is cached in MusicUtils statics and measured only while either value is
            // still zero, so the first page created fills it for later pages.
            if (MusicUtils.screenWidth == 0 || MusicUtils.screenHeight == 0)
            {
                DisplayMetrics metrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
                MusicUtils.screenHeight = metrics.heightPixels;
                MusicUtils.screenWidth = metrics.widthPixels;
            }
            final Track myTrackInstance = MusicUtils.getTrackById(songId, getActivity().getApplicationContext());
            // When no track matches the id, no listener is attached and no art load is started for
            // this page.
            if (myTrackInstance != null)
            {
                String albumArtSavePath = myTrackInstance.getAlbumArtSavePath();
                artWorkPath = MusicUtils.findAlbumArt(albumArtSavePath, getActivity());
                // Loading waits for a layout pass because the reveal radius needs the layout's
                // measured size.
                revealLayout.addOnLayoutChangeListener(new AlbumArtLayoutChangeListener(this, artWorkPath, songId));
            }
        }

        return rootView;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        cachedBitmap = null;
    }

    /**
     * The id travels in the arguments under "trackId", the same key onCreateView reads, so it is
     * still there when the fragment is recreated.
     */
    public static final AlbumArtFragment newInstance(String songId)
    {
        AlbumArtFragment newFragment = new AlbumArtFragment();
        Bundle extras = new Bundle(2);
        extras.putString("trackId", songId);
        newFragment.setArguments(extras);
        return newFragment;
    }
}
