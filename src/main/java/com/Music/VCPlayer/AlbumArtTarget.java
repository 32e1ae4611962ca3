/*
 * Receives the bitmap from AlbumArtLayoutChangeListener's Glide request and sets it on the image
 * view. It then runs a circular reveal from the top-left corner, but only when the page belongs to
 * the track now playing. If the animation setup throws, the error is reported and the bitmap is
 * set directly on the view.
 */
package com.Music.VCPlayer;

import android.graphics.Bitmap;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.crashlytics.android.Crashlytics;

import io.codetail.animation.SupportAnimator;
import io.codetail.animation.ViewAnimationUtils;

class AlbumArtTarget extends BitmapImageViewTarget
{
    final AlbumArtLayoutChangeListener holder;

    AlbumArtTarget(AlbumArtLayoutChangeListener albumArtLayoutChangeListener, ImageView imageView)
    {
        super(imageView);
        holder = albumArtLayoutChangeListener;
    }

    @Override
    protected void setResource(Bitmap resource)
    {
        super.setResource(resource);
        try
        {
            // reveal the art only on the page of the track now playing
            if (holder.trackId.equals(String.valueOf(PlaybackState.songId)))
            {
                // The hypotenuse of width and height is the corner-to-corner distance, so a circle
                // growing from (0,0) to it covers the whole view; a 1080 by 1080 layout gives
                // about 1527.
                float finalRadius = (float) Math.hypot(holder.fragment.revealLayout.getWidth(), holder.fragment.revealLayout.getHeight());

                SupportAnimator anim = ViewAnimationUtils.createCircularReveal(holder.fragment.albumArtView, 0, 0, 0, finalRadius);
                anim.setInterpolator(new AccelerateDecelerateInterpolator());
                anim.setDuration(500);
                anim.start();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Crashlytics.logException(e);
            holder.fragment.albumArtView.setImageBitmap(resource);
        }
    }
}
