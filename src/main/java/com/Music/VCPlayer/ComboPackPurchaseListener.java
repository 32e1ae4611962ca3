/*
 * Handles the result of the combo purchase flow started by BillingManager.purchaseComboPack. The
 * already-owned response and a successful purchase of combo_remove_ads_gloss_bg_all_packs both set
 * PlayerSettings.hideCombo and mark packs "1" to "5" owned. Both then persist through
 * MusicUtils.savePurchaseState and recreate a StoreMainActivity. A success also logs an Answers
 * purchase event built from the cached comboDetails, and other failures are only logged.
 */
package com.Music.VCPlayer;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import java.math.BigDecimal;
import java.util.Currency;

class ComboPackPurchaseListener implements PurchaseFinishedListener {
	final BillingManager manager;
	final Activity activity;

	ComboPackPurchaseListener(BillingManager manager, Activity activity) {
		this.manager = manager;
		this.activity = activity;
	}

	@Override
	public void onIabPurchaseFinished(BillingResult result, Purchase purchase) {

		// The whole callback is dropped if the billing singleton or its helper is gone.
		if (BillingManager.instance != null
				&& BillingManager.instance.iabHelper != null) {
			
			// Code 7 takes the already-owned path, and it is checked ahead of isFailure so it
			// never reaches the error log.
			if (result.getResponse() == 7) {
				Toast.makeText(this.activity, R.string.already_own_toast, 1)
						.show();
				Log.d("PI_BILLING", "Combo pack is already owned");
				PlayerSettings.hideCombo = true;
				PlayerSettings.ownedPackSkus.clear();
				PlayerSettings.ownedPackSkus.add("1");
				PlayerSettings.ownedPackSkus.add("2");
				PlayerSettings.ownedPackSkus.add("3");
				PlayerSettings.ownedPackSkus.add("4");
				PlayerSettings.ownedPackSkus.add("5");

				MusicUtils.savePurchaseState(activity);

				if (activity instanceof StoreMainActivity) {
					activity.recreate();
				}
			} else if (result.isFailure()) {
				Log.d("PI_BILLING", "Error purchasing: " + result);
			} else if (!purchase.getSku().equals("combo_remove_ads_gloss_bg_all_packs"))
				;
			else {
				// Only a success for the combo SKU gets here. Any other SKU hits the empty
				// statement above and is ignored.
				Log.d("PI_BILLING", "Purchase of combo pack success");
				if (BillingManager.instance.comboDetails != null) {
					try {
						// The price text is stripped to digits and dots and multiplied by 0.7, so
						// "1.49 €" gives 1.49 and then about 1.043. Any parsing or currency error
						// is reported to Crashlytics without blocking the update below.
						com.crashlytics.android.answers.Answers
								.getInstance()
								.logPurchase(new com.crashlytics.android.answers.PurchaseEvent()
										.putItemPrice(BigDecimal
												.valueOf(0.7
														* Double.valueOf(
																manager.comboDetails
																		.getPrice()
																		.replaceAll(
																				"[^\\d.]",
																				""))
																.doubleValue()))
										.putCurrency(Currency
												.getInstance( manager.comboDetails
														.getPriceCurrencyCode()))
										.putItemName( manager.comboDetails
														.getTitle()).putItemType( manager.comboDetails
														.getType()).putItemId( manager.comboDetails
														.getSku()).putSuccess(true));

					} catch (Exception ex) {
						ex.printStackTrace();
						com.crashlytics.android.Crashlytics.logException(ex);
					}
				}
				// This is the same state the already-owned branch sets, so a fresh purchase and a
				// repeat attempt end the same way.
				PlayerSettings.hideCombo = true;
				PlayerSettings.ownedPackSkus.clear();
				PlayerSettings.ownedPackSkus.add("1");
				PlayerSettings.ownedPackSkus.add("2");
				PlayerSettings.ownedPackSkus.add("3");
				PlayerSettings.ownedPackSkus.add("4");
				PlayerSettings.ownedPackSkus.add("5");

				MusicUtils.savePurchaseState(activity);

				Toast.makeText(
						this.activity,
						activity.getString(R.string.successfully_purchased_combopacks)
								+ "\n "
								+ activity
										.getString(R.string.please_restart_toast),
						1).show();

				if (activity instanceof StoreMainActivity) {
					activity.recreate();
				}
			}
		}
	}
}
