/*
 * Glide bitmap transformation that blurs album art with the native stack blur at a fixed radius of
 * 50. When blurring throws an exception or runs out of memory, it logs the error and returns the
 * unblurred bitmap.
 */
package com.Music.VCPlayer;

import android.content.Context;
import android.graphics.Bitmap;

import com.crashlytics.android.Crashlytics;
import com.enrique.stackblur.NativeBlurProcess;

// For blurring the album art
public class BlurTransformation extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation  {

    public BlurTransformation(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap original, int width, int height) {
        Bitmap bmpOriginal = original; // Returned unchanged if blurring fails
        try {
            NativeBlurProcess blurProcess = new NativeBlurProcess();
            float blurRadius = 50.0f;
            Bitmap bmpBlurred = blurProcess.blur(bmpOriginal, blurRadius);
            return bmpBlurred;
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
        return bmpOriginal;
    }


    @Override
    public String getId() {
        // Glide uses this id in its cache key, so changing the radius without changing the id can
        // serve blurs that were cached before.
        return "blur";
    }
}
