/*
 * Fast scroller bubble that shows, as text, the section object the scroller passes for the
 * scrolled position.
 */
package com.Music.VCPlayer;

import android.content.Context;
import android.util.AttributeSet;

import xyz.danoz.recyclerviewfastscroller.sectionindicator.title.SectionTitleIndicator;

/**
 * The fast scroller's section bubble as the layouts place it: shows the section the adapter's
 * SectionIndexer gives for the scrolled position (a letter such as "A").
 */
public class SectionTitleView extends SectionTitleIndicator<Object> {

    public SectionTitleView(Context context) {
        super(context);
    }

    public SectionTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SectionTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setSection(Object section) {
        // String.valueOf turns a null section into the text "null", not an exception.
        setTitleText(String.valueOf(section));
    }
}
