/*
 * Handles the result of the remove-ads purchase flow started by BillingManager.purchaseRemoveAds.
 * The already-owned response and a successful remove_ads purchase both set
 * PlayerSettings.hideCombo, persist through MusicUtils.savePurchaseState and recreate a
 * StoreMainActivity. Unlike the pack listeners, it never touches the owned pack list. A success
 * also logs an Answers purchase event built from removeAdsDetails.
 */
package com.Music.VCPlayer;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import java.math.BigDecimal;
import java.util.Currency;

class RemoveAdsPurchaseListener implements PurchaseFinishedListener {
	final BillingManager manager;
	final Activity activity;

	RemoveAdsPurchaseListener(BillingManager manager, Activity activity) {
		this.manager = manager;
		this.activity = activity;
	}

	@Override
	public void onIabPurchaseFinished(BillingResult result, Purchase purchase) {

		// Returns early when the billing singleton or its helper is gone, which drops the
		// callback.
		if (BillingManager.instance == null
				|| BillingManager.instance.iabHelper == null)
			return;

		// Code 7 is checked before isFailure, so it reaches the already-owned path.
		if (result.getResponse() == 7) {
			Toast.makeText(this.activity, R.string.already_own_toast, 1).show();
			Log.d("PI_BILLING", "Remove Ads is already owned");

			PlayerSettings.hideCombo = true;
			MusicUtils.savePurchaseState(this.activity);
			if (this.activity instanceof StoreMainActivity) {
				this.activity.recreate();

			}
		} else if (result.isFailure()) {
			Log.d("PI_BILLING", "Error purchasing: " + result);
		} else if (purchase.getSku().equals("remove_ads")) {
			// Only a successful remove_ads purchase gets here; other SKUs fall through with no
			// effect.
			Log.d("PI_BILLING", "Purchase of Remove Ads success");
			if (BillingManager.instance.removeAdsDetails != null) {
				try {
					// The price text keeps only digits and dots and is scaled by 0.7, so "0.99"
					// gives about 0.693. Errors go to Crashlytics and the flag below is still set.
					com.crashlytics.android.answers.Answers
							.getInstance()
							.logPurchase(new com.crashlytics.android.answers.PurchaseEvent()
									.putItemPrice(BigDecimal
											.valueOf(0.7
													* Double.valueOf(
															manager.removeAdsDetails
																	.getPrice()
																	.replaceAll(
																			"[^\\d.]",
																			""))
															.doubleValue()))
									.putCurrency(Currency
											.getInstance(manager.removeAdsDetails
													.getPriceCurrencyCode()))
									.putItemName(manager.removeAdsDetails.getTitle())
									.putItemType(manager.removeAdsDetails.getType())
									.putItemId(manager.removeAdsDetails.getSku()).putSuccess(true));

				} catch (Exception ex) {
					ex.printStackTrace();
					com.crashlytics.android.Crashlytics.logException(ex);
				}
			}
			PlayerSettings.hideCombo = true;
			MusicUtils.savePurchaseState(this.activity);
			Toast.makeText(this.activity, "", 1).show();

			if (this.activity instanceof StoreMainActivity) {
				this.activity.recreate();
			}
		}
	}
}
