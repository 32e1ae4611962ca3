/*
 * Click handler for the combo card. It dismisses the purchase dialog, then passes the fragment's
 * activity to the billing manager to start the combo purchase.
 */
package com.Music.VCPlayer;

import android.app.Dialog;
import android.view.View;

class BuyComboClickListener implements View.OnClickListener {
    final PurchaseDialogBuilder parent;
    final Dialog dialog;

    BuyComboClickListener(PurchaseDialogBuilder parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        parent.fragment.billingManager.purchaseComboPack(parent.fragment.activity);
    }
}
