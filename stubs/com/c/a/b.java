// Stand-in for the page transformer that the main screen's ViewPager takes from outside code whose
// real name is not known (not served here); it keeps the name the app's code uses. Own transform:
// the page leaving to the left slides as usual, the page coming in from the right waits behind
// it, fading in and growing from three quarters of its size.
package com.c.a;

import android.support.v4.view.ViewPager;
import android.view.View;

public class b implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        if (position > 0 && position < 1) {
            float scale = 0.75f + 0.25f * (1 - position);
            page.setAlpha(1 - position);
            page.setTranslationX(page.getWidth() * -position);
            page.setScaleX(scale);
            page.setScaleY(scale);
        } else {
            page.setAlpha(position <= -1 || position >= 1 ? 0f : 1f);
            page.setTranslationX(0);
            page.setScaleX(1);
            page.setScaleY(1);
        }
    }
}
