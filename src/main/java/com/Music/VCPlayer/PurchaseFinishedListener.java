/*
 * Callback receiving a purchase flow's billing result and the resulting purchase.
 */
package com.Music.VCPlayer;

public interface PurchaseFinishedListener {
	void onIabPurchaseFinished(BillingResult paramIabResult, Purchase paramPurchase);
}
