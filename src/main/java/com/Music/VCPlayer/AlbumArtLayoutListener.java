/*
 * Loads a blurred copy of the album art into PlayActivity's backgroundArt after the next global
 * layout pass, then stops listening. With a file path it blurs that file through
 * BlurTransformation and attaches AlbumArtRequestListener, which starts one more load if this one
 * fails. Without a path it blurs the default drawable and attaches no listener.
 */
package com.Music.VCPlayer;

import android.net.Uri;
import android.view.ViewTreeObserver;

import com.bumptech.glide.Glide;
import com.crashlytics.android.Crashlytics;

class AlbumArtLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    final PlayActivity activity;
    final String albumPath;

    AlbumArtLayoutListener(PlayActivity activity, String albumPathToSend)
    {
        this.activity = activity;
        albumPath = albumPathToSend;
    }

    @Override
    public void onGlobalLayout()
    {
        // Unregistered before loading, so each registration produces a single background load.
        activity.backgroundArt.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        try
        {
            if (albumPath != null)
            {
                Glide.with(activity.getApplicationContext()).load(Uri.parse("file://" + albumPath)).transform(new BlurTransformation(activity.getApplicationContext())).skipMemoryCache(true).listener(new AlbumArtRequestListener(this)).crossFade().into(activity.backgroundArt);
            }
            else
            {
                Glide.with(activity.getApplicationContext()).load(R.drawable.music_default).transform(new BlurTransformation(activity.getApplicationContext())).skipMemoryCache(true).crossFade().into(activity.backgroundArt);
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
