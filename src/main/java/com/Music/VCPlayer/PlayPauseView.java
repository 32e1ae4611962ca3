/*
 * Draws a round button whose icon shows the player state. setPlaying and setPaused flip one flag
 * and invalidate. onDraw paints a filled circle sized to the smaller side, then two bars or a
 * triangle over it in ThemeColors.iconColor. Each setter only stores its value and asks for a
 * redraw, so the calls may come in any order.
 */
package com.Music.VCPlayer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * The round play/pause button: a play sign while paused, two bars while playing, on a circle of the
 * colour set for that state, with a shadow unless turned off.
 */
public class PlayPauseView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path sign = new Path();
    private boolean playing;
    private boolean needShadow = true;
    private int playBackgroundColor = Color.parseColor("#be4d56");
    private int pauseBackgroundColor = Color.parseColor("#be4d56");

    public PlayPauseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Drawn in software because hardware acceleration on older Android versions ignores
        // setShadowLayer for shapes, which would drop the circle's shadow.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setPlaying() {
        playing = true;
        invalidate();
    }

    public void setPaused() {
        playing = false;
        invalidate();
    }

    public void setPlayBackgroundColor(int color) {
        playBackgroundColor = color;
        invalidate();
    }

    public void setPauseBackgroundColor(int color) {
        pauseBackgroundColor = color;
        invalidate();
    }

    public void setNeedShadow(boolean needShadow) {
        this.needShadow = needShadow;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius is 90% of half the smaller side, which leaves room for the shadow. A 200x100
        // view gives cx 100, cy 50 and radius 45.
        float radius = Math.min(cx, cy) * 0.9f;
        // While playing, the button shows pause bars, so it takes the pause colour.
        paint.setColor(playing ? pauseBackgroundColor : playBackgroundColor);
        if (needShadow) {
            // The blur is a tenth of the radius and it falls a twentieth of the radius downward;
            // radius 45 gives a 4.5 blur and a 2.25 offset.
            paint.setShadowLayer(radius / 10, 0, radius / 20, 0x66000000);
        }
        canvas.drawCircle(cx, cy, radius, paint);
        // The paint is reused, so its shadow is cleared here. This keeps the shadow off the icon,
        // and off the next circle after setNeedShadow(false).
        paint.clearShadowLayer();
        paint.setColor(ThemeColors.iconColor);
        // Half-size of the icon. Radius 45 gives s 20.25, so the bars span x 79.75–93.25 and
        // 106.75–120.25, with a gap of 2s/3 between them.
        float s = radius * 0.45f;
        if (playing) {
            canvas.drawRect(cx - s, cy - s, cx - s / 3, cy + s, paint);
            canvas.drawRect(cx + s / 3, cy - s, cx + s, cy + s, paint);
        } else {
            sign.reset();
            // The triangle runs from (cx-0.7s, cy-s) down to (cx-0.7s, cy+s), with its tip at
            // (cx+s, cy), so it is 1.7s wide and 2s tall.
            sign.moveTo(cx - s * 0.7f, cy - s);
            sign.lineTo(cx + s, cy);
            sign.lineTo(cx - s * 0.7f, cy + s);
            sign.close();
            canvas.drawPath(sign, paint);
        }
    }
}
