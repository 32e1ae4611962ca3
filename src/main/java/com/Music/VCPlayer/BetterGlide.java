package com.Music.VCPlayer;

import android.content.Context;
import android.support.annotation.Keep;

import com.bumptech.glide.h_2;
import com.bumptech.glide.i_2;

@Keep
public class BetterGlide implements com.bumptech.glide.e.a_2 {

	@Override
	public void applyOptions(Context context, i_2 builder) {

	}

	@Override
	public void registerComponents(Context context, h_2 Glide) {

	}
}
