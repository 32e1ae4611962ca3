/*
 * A focusable image that reports touches, focus, drawing and D-pad keys to a MarkerListener set
 * through setListener. Touch positions are passed as raw screen X coordinates. Holding a left or
 * right key makes the step grow with the repeat count, which resets when the key is released.
 */
package com.Music.VCPlayer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;

public class MarkerView extends ImageView {
    public MarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        keyRepeatCount = 0;
        listener = null;
    }

    public void setListener(MarkerListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                requestFocus();
                // The listener is called here without a null check, so setListener must be called
                // before the first touch. Returning true claims the gesture, so MOVE and UP events
                // keep arriving.
                listener.markerTouchStart(this, event.getRawX());
                break;
            case MotionEvent.ACTION_MOVE:
                listener.markerTouchMove(this, event.getRawX());
                break;
            case MotionEvent.ACTION_UP:
                listener.markerTouchEnd(this);
                break;
        }
        return true;
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        if (gainFocus && listener != null)
            listener.markerFocus(this);    // Respond to focus gained
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        if (listener != null)
            listener.markerDraw();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        keyRepeatCount++;
        // Integer division, then sqrt truncated: repeat count 1 gives 1, count 7 gives sqrt(4) =
        // 2, and count 16 gives sqrt(9) = 3.
        int increment = (int)Math.sqrt(keyRepeatCount/2 + 1); // if held for a long time, go faster

        if (listener != null) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                listener.markerLeft(this,increment);
                // Handled keys return here without calling super.
                return result;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                listener.markerRight(this,increment);
                return result;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                listener.markerEnter(this);
                return result;
            }
        }
        // Other keys, and every key while no listener is set, fall back to the default handling.
        result = super.onKeyDown(keyCode, event);
        return result;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Any key release starts the acceleration over from the first step.
        keyRepeatCount = 0;
        if (listener != null)
            listener.markerKeyUp();
        return super.onKeyUp(keyCode, event);
    }

    private int keyRepeatCount;
    private MarkerListener listener;
}
