/*
 * A Glide listener that saves the fragment's album art as it arrives, for later reuse.
 */
package com.Music.VCPlayer;

import android.graphics.Bitmap;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Keeps the page's loaded art in the fragment's cachedBitmap. Returning false leaves the image to
 * the target, or on failure the error image to Glide.
 */
class ArtBitmapListener implements RequestListener
{
    final AlbumArtLayoutChangeListener holder;

    ArtBitmapListener(AlbumArtLayoutChangeListener albumArtLayoutChangeListener)
    {
        holder = albumArtLayoutChangeListener;
    }

    @Override
    public boolean onException(Exception e, Object model, Target target, boolean isFirstResource)
    {
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource)
    {
        // Every successful load replaces the fragment's previous cachedBitmap before the target
        // shows the image.
        holder.fragment.cachedBitmap = (Bitmap) resource;
        return false;
    }
}
