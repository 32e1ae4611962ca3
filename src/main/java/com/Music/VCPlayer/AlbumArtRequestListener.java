/*
 * Glide request listener for the blurred background load that AlbumArtLayoutListener starts for a
 * file path. On failure it starts one more blurred load of the parent's path into backgroundArt.
 * On success it adds nothing. Both callbacks return false, so Glide still applies its own error
 * handling or sets the resource itself.
 */
package com.Music.VCPlayer;

import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class AlbumArtRequestListener implements RequestListener
{
    final AlbumArtLayoutListener parent;

    AlbumArtRequestListener(AlbumArtLayoutListener albumArtLayoutListener)
    {
        parent = albumArtLayoutListener;
    }

    @Override
    public boolean onException(Exception e, Object model, Target target, boolean isFirstResource)
    {
        // The model is cast to Uri because this listener is attached only to the request built
        // from a file Uri.
        return loadFallbackImage(e, (Uri) model, target, isFirstResource);
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource)
    {
        return acceptResourceUri((GlideDrawable) resource, (Uri) model, target, isFromMemoryCache, isFirstResource);
    }

    public boolean loadFallbackImage(Exception e, Uri uri, Target target, boolean first)
    {
        // This second request attaches no listener, so a further failure does not start another
        // load.
        Glide.with(parent.activity.getApplicationContext()).load(Uri.parse("file://" + parent.albumPath)).transform(new BlurTransformation(parent.activity.getApplicationContext())).into(parent.activity.backgroundArt);
        return false;
    }

    public boolean acceptResourceUri(GlideDrawable resource, Uri model, Target target, boolean isFromMemoryCache, boolean isFirstResource)
    {
        return false;
    }
}
