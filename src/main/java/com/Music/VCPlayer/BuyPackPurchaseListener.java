/*
 * Handles the result of a single-pack purchase flow. An already-owned response and a successful
 * purchase of the expected product both end the same way: the pack number goes into
 * PlayerSettings.ownedPackSkus, the state is saved, and the button text changes. A failure only
 * logs. A success whose sku differs from productId changes nothing.
 */
package com.Music.VCPlayer;

import android.util.Log;
import android.widget.Toast;

import java.math.BigDecimal;
import java.util.Currency;

class BuyPackPurchaseListener implements PurchaseFinishedListener {
    final BuyPackClickListener outer;
    final String productId;
    final String packNumber;
    final SkuDetails skuDetails;

    BuyPackPurchaseListener(BuyPackClickListener outer, String productId,
                            String packNumber, SkuDetails skuDetails) {
        this.outer = outer;
        this.productId = productId;
        this.packNumber = packNumber;
        this.skuDetails = skuDetails;
    }

    @Override
    public void onIabPurchaseFinished(BillingResult result, Purchase purchase) {
        // if we were disposed of in the meantime, quit.
        if (outer.parent.fragment.billingManager != null && outer.parent.fragment.billingManager.iabHelper != null) {

            // 7: the item is already owned
            if (result.getResponse() == 7) {
                // The already-owned case still records and saves ownership below, so the pack
                // unlocks even though no purchase went through now.
                Toast.makeText(outer.parent.fragment.activity, "You " +
                        "own this item. Please restart the appli" +
                        "cation to use it.", Toast.LENGTH_LONG).show();
                Log.d("PI_BILLING", productId + " is already owned");
                // The contains check stops duplicate entries. The list stores the pack number such
                // as "3", not the product id.
                if (PlayerSettings.ownedPackSkus.contains(packNumber) == false) {
                    PlayerSettings.ownedPackSkus.add(packNumber);
                }
                // Persists the updated owned list right after the change, so ownership survives a
                // restart.
                MusicUtils.savePurchaseState(outer.parent.fragment.activity);
                outer.parent.fragment.purchaseButtonText.setText("Set as background");

            } else if (result.isFailure()) {
                // handle error
                Log.d("PI_BILLING", "Error purchasing: " + result);
            } else if (purchase.getSku().equals(productId)) {
                Log.d("PI_BILLING", "Purchase of " + productId + " success");
                // Skipped when no details were loaded. The price string is reduced to digits and
                // dots and then multiplied by 0.7. For example, "$4.99" becomes 4.99 and then
                // about 3.493.
                if (skuDetails != null) {
                    try {
                        com.crashlytics.android.answers.Answers.getInstance().logPurchase(new com.crashlytics.android.answers.PurchaseEvent()
                                .putItemPrice(BigDecimal.valueOf(0.7 * Double.valueOf(skuDetails.getPrice().replaceAll("[^\\d.]", ""))))
                                .putCurrency(Currency.getInstance(skuDetails.getPriceCurrencyCode()))
                                .putItemName(skuDetails.getTitle()).putItemType(skuDetails.getType()).putItemId(skuDetails.getSku()).putSuccess(true));
                    } catch (Exception e) {
                        // A parse or currency-lookup failure is only logged. The pack is still
                        // recorded as owned below.
                        e.printStackTrace();
                        com.crashlytics.android.Crashlytics.logException(e);
                    }
                }
                if (PlayerSettings.ownedPackSkus.contains(packNumber) == false) {
                    PlayerSettings.ownedPackSkus.add(packNumber);
                }
                MusicUtils.savePurchaseState(outer.parent.fragment.activity);
                outer.parent.fragment.purchaseButtonText.setText("Set as background");
                Toast.makeText(outer.parent.fragment.activity,
                        "Successfully purchased this Background Pack", Toast.LENGTH_LONG).show();
            }
        }

    }
}
