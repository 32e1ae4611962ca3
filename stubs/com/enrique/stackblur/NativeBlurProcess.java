// Stand-in for StackBlur's NativeBlurProcess (native blur code, not served here): own Java blur,
// three box-blur passes each way, which come close to a Gaussian blur of the given radius.
package com.enrique.stackblur;

import android.graphics.Bitmap;

public class NativeBlurProcess {

    /** Returns a blurred copy; the original bitmap is left as it was. */
    public Bitmap blur(Bitmap original, float radius) {
        int width = original.getWidth();
        int height = original.getHeight();
        // StackBlur uses the radius as its own; here radius 9 gives r = 3, a 7-pixel box per pass,
        // and even radius 0 blurs with r = 1.
        int r = Math.max(1, Math.round(radius / 3f));
        int[] pixels = new int[width * height];
        int[] temp = new int[width * height];
        original.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int pass = 0; pass < 3; pass++) {
            blurLines(pixels, temp, height, width, width, 1, r);
            blurLines(temp, pixels, width, height, 1, width, r);
        }
        Bitmap blurred = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        blurred.setPixels(pixels, 0, width, 0, 0, width, height);
        return blurred;
    }

    /** A running box average along each line; pixels beyond an edge repeat the edge pixel. */
    private static void blurLines(int[] src, int[] dst, int lines, int length, int lineStep, int step, int r) {
        int size = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            int a = 0, red = 0, green = 0, blue = 0;
            for (int i = -r; i <= r; i++) {
                int p = src[base + Math.min(Math.max(i, 0), length - 1) * step];
                a += p >>> 24; red += (p >> 16) & 0xff; green += (p >> 8) & 0xff; blue += p & 0xff;
            }
            for (int i = 0; i < length; i++) {
                dst[base + i * step] = (a / size) << 24 | (red / size) << 16 | (green / size) << 8 | blue / size;
                int in = src[base + Math.min(i + r + 1, length - 1) * step];
                int out = src[base + Math.max(i - r, 0) * step];
                a += (in >>> 24) - (out >>> 24);
                red += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                green += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                blue += (in & 0xff) - (out & 0xff);
            }
        }
    }
}
