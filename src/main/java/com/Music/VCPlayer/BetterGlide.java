/*
 * A Glide module whose two hooks are empty, so Glide keeps its default options and components;
 * @Keep stops code shrinking from removing it.
 */
package com.Music.VCPlayer;

import android.content.Context;
import android.support.annotation.Keep;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

@Keep
public class BetterGlide implements com.bumptech.glide.module.GlideModule {

	@Override
	public void applyOptions(Context context, GlideBuilder builder) {

	}

	@Override
	public void registerComponents(Context context, Glide Glide) {

	}
}
