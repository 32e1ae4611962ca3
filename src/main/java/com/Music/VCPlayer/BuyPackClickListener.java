/*
 * Handles a tap on the single-pack card. It closes the purchase dialog and works out which of the
 * five background packs holds the fragment's second background item. It then logs the attempt to
 * Answers and starts an in-app purchase flow for that pack. The result comes back through
 * BuyPackPurchaseListener, and a flow that cannot start ends in a toast rather than a crash.
 */
package com.Music.VCPlayer;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

class BuyPackClickListener implements View.OnClickListener {
    final PurchaseDialogBuilder parent;
    final Dialog dialog;

    BuyPackClickListener(PurchaseDialogBuilder parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String productId = null;
        String packNumber = null;

        dialog.dismiss();

        SkuDetails details = null;
        // Ends any async operation the helper still has marked, so the launch below does not meet
        // an operation left in progress. Both null checks guard only this call.
        if (parent.fragment.billingManager != null && parent.fragment.billingManager.iabHelper != null) {
            parent.fragment.billingManager.iabHelper.endAsyncOperation();
        }

        // Index 1 of backgroundItems is checked against pack lists 1 to 5 in turn, and the first
        // match wins. For example, a bg_3_2 drawable id gives gloss_bg_pack_3, pack "3" and
        // bgPack3Details. If no list matches, all three stay null.
        if (PlayerSettings.pack1Backgrounds.
                contains(parent.fragment.backgroundItems.get(1))) {
            productId = "gloss_bg_pack_1";
            packNumber = "1";
            details = parent.fragment.billingManager.bgPack1Details;
        } else if (PlayerSettings.pack2Backgrounds.
                contains(parent.fragment.backgroundItems.get(1))) {
            productId = "gloss_bg_pack_2";
            packNumber = "2";
            details = parent.fragment.billingManager.bgPack2Details;
        } else if (PlayerSettings.pack3Backgrounds.
                contains(parent.fragment.backgroundItems.get(1))) {
            productId = "gloss_bg_pack_3";
            packNumber = "3";
            details = parent.fragment.billingManager.bgPack3Details;
        } else if (PlayerSettings.pack4Backgrounds.
                contains(parent.fragment.backgroundItems.get(1))) {
            productId = "gloss_bg_pack_4";
            packNumber = "4";
            details = parent.fragment.billingManager.bgPack4Details;
        } else if (PlayerSettings.pack5Backgrounds.
                contains(parent.fragment.backgroundItems.get(1))) {
            productId = "gloss_bg_pack_5";
            packNumber = "5";
            details = parent.fragment.billingManager.bgPack5Details;
        }

        com.crashlytics.android.answers.Answers.getInstance().logCustom(new com.crashlytics.android.answers.CustomEvent("Trying to Purchase " +
                productId));

        // Launch the purchase UI flow.
        try {
            // The listener carries the product id, pack number and price details, so the result
            // callback can record and report the right pack.
            PurchaseFinishedListener purchaseFinishedListener = new BuyPackPurchaseListener(this,
                    productId, packNumber, details);
            parent.fragment.billingManager.iabHelper.launchPurchaseFlow(parent.fragment.activity,
                    productId, 10001, purchaseFinishedListener);
        } catch (IabHelper.IabAsyncInProgressException | NullPointerException e) {
            e.printStackTrace();
            Toast.makeText(parent.fragment.activity, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
        }
    }
}
