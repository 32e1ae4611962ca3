// Stand-in for android-gif-drawable's GifImageView (its decoder is native device code, which this
// host cannot load): an ImageView that shows a GifDrawable like any other drawable.
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {
    public GifImageView(Context context) {
        super(context);
    }

    /**
     * Unlike the library's GifImageView, a GIF given as src or background is not wrapped in a
     * GifDrawable here.
     */
    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
