/*
 * Callback receiving the billing helper's setup result.
 */
package com.Music.VCPlayer;

public interface SetupFinishedListener {
	void onSetupFinished(BillingResult paramIabResult);
}
