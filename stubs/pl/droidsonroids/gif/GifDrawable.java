// Stand-in for android-gif-drawable's GifDrawable (its decoder is native device code, which this
// host cannot load). The framework decodes the GIF: BitmapFactory its first frame, and Movie the
// animation, which plays in a loop while the drawable is visible. Where the framework cannot
// animate the file, the first frame is shown still.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class GifDrawable extends Drawable {
    private final Bitmap firstFrame;
    private final Movie movie;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final long startTime = SystemClock.uptimeMillis();

    public GifDrawable(Resources res, int id) throws IOException {
        firstFrame = BitmapFactory.decodeResource(res, id);
        if (firstFrame == null) {
            throw new IOException("Cannot decode drawable " + id);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        InputStream in = res.openRawResource(id);
        try {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        byte[] data = bytes.toByteArray();
        Movie decoded = null;
        try {
            decoded = Movie.decodeByteArray(data, 0, data.length);
        } catch (RuntimeException | LinkageError e) {
            // no animation decoder here: the first frame stands
        }
        movie = decoded != null && decoded.duration() > 0 && decoded.width() > 0 ? decoded : null;
    }

    @Override
    public int getIntrinsicWidth() {
        return firstFrame.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return firstFrame.getHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (movie == null) {
            canvas.drawBitmap(firstFrame, null, bounds, paint);
            return;
        }
        // The animation loops without end, timed from construction, unlike the library's
        // GifDrawable, which stops after the loop count stored in the GIF.
        movie.setTime((int) ((SystemClock.uptimeMillis() - startTime) % movie.duration()));
        int save = canvas.save();
        canvas.translate(bounds.left, bounds.top);
        canvas.scale(bounds.width() / (float) movie.width(), bounds.height() / (float) movie.height());
        movie.draw(canvas, 0, 0, paint);
        canvas.restoreToCount(save);
        if (isVisible()) {
            invalidateSelf();
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
