/*
 * Clips an ImageView's drawing to a rectangle with rounded corners before the normal image drawing
 * runs.
 */
package com.Music.VCPlayer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose picture is drawn with rounded corners.
 */
public class RoundedImageView extends ImageView {
    private final Path clip = new Path();

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The corner radius is a sixth of the smaller side: a 120x90 view gets 15.
        float radius = Math.min(getWidth(), getHeight()) / 6f;
        clip.reset();
        clip.addRoundRect(0, 0, getWidth(), getHeight(), radius, radius, Path.Direction.CW);
        // The clip is set before super.onDraw, so the picture itself is cut to the rounded shape.
        canvas.clipPath(clip);
        super.onDraw(canvas);
    }
}
