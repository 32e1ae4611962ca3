/*
 * Click handler for the all-packs card in the purchase dialog. It closes the dialog first, then
 * asks the fragment's billing manager to buy every background pack for the fragment's activity.
 */
package com.Music.VCPlayer;

import android.app.Dialog;
import android.view.View;

class BuyAllPacksClickListener implements View.OnClickListener {
    final PurchaseDialogBuilder parent;
    final Dialog dialog;

    BuyAllPacksClickListener(PurchaseDialogBuilder parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        parent.fragment.billingManager.purchaseAllBgPacks(parent.fragment.activity);
    }
}
