/*
 * Runs one deferred load of a page's album art the first time the fragment's reveal layout changes
 * layout. It unregisters itself first, then asks Glide for a bitmap, from the file path when one
 * is known or from the default drawable otherwise. The bitmap goes to AlbumArtTarget, which sets
 * it and may animate a reveal, while ArtBitmapListener observes the request.
 */
package com.Music.VCPlayer;

import android.net.Uri;
import android.view.View;

import com.bumptech.glide.Glide;
import com.crashlytics.android.Crashlytics;

class AlbumArtLayoutChangeListener implements View.OnLayoutChangeListener
{
    final AlbumArtFragment fragment;
    final String albumPath;
    final String trackId;

    AlbumArtLayoutChangeListener(AlbumArtFragment albumArtFragment, String albumPath, String id)
    {
        fragment = albumArtFragment;
        this.albumPath = albumPath;
        trackId = id;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
    {
        try
        {
            // Removed before loading so that later layout passes, including those during the
            // reveal animation, do not start more loads.
            v.removeOnLayoutChangeListener(this);
            // A null path means MusicUtils.findAlbumArt found no art; the default drawable then
            // goes through the same target, so the reveal can still run.
            if (albumPath != null)
            {
                // skipMemoryCache keeps this bitmap out of Glide's memory cache, and error shows
                // the default drawable if the file cannot be loaded.
                Glide.with(fragment.getActivity().getApplicationContext()).load(Uri.parse("file://" + albumPath)).asBitmap().error(R.drawable.music_default).fitCenter().skipMemoryCache(true).listener(new ArtBitmapListener(this)).into(new AlbumArtTarget(this, fragment.albumArtView));
            }
            else
            {
                Glide.with(fragment.getActivity().getApplicationContext()).load(R.drawable.music_default).asBitmap().error(R.drawable.music_default).fitCenter().skipMemoryCache(true).listener(new ArtBitmapListener(this)).into(new AlbumArtTarget(this, fragment.albumArtView));
            }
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
}
