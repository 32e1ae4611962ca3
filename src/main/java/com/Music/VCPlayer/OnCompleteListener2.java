/*
 * A single no-argument callback, fired here when an inventory query completes.
 */
package com.Music.VCPlayer;

public interface OnCompleteListener2 {

	public void onComplete();
}
