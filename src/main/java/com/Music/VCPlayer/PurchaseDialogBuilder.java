/*
 * Builds and shows the buy dialog on the backgrounds screen. It fills the prices of the
 * single-pack, all-packs and combo options from the fragment's billing manager. Each card's click
 * listener gets this builder and the dialog, so it can close the dialog and reach the fragment's
 * billing manager and activity.
 */
package com.Music.VCPlayer;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

class PurchaseDialogBuilder {
    final BackgroundsFragment fragment;

    PurchaseDialogBuilder(BackgroundsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Precondition: bgPack1Details and allBgPacksDetails must be loaded, and comboDetails too
     * unless hideCombo is set. Otherwise building the text throws NullPointerException.
     */
    public void showPurchaseDialog(final Activity activity) {
        final Dialog d = new Dialog(activity);
        // The variable named bold holds the Regular face, and light holds the Light face.
        final Typeface bold = Typeface.createFromAsset(activity.getAssets(), "fonts/ProximaNova-Regular.otf");
        final Typeface light = Typeface.createFromAsset(activity.getAssets(), "fonts/ProximaNova-Light.otf");
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touches outside the dialog do not close it. It closes through a card tap or a cancel
        // such as the back key.
        d.setCanceledOnTouchOutside(false);
        d.setContentView(R.layout.bg_buy_select_dialog_inner);

        final CardView thisPackOuter = (CardView) d.findViewById(R.id.this_pack_outer);
        final TextView thisPackText = (TextView) d.findViewById(R.id.this_pack_text);
        thisPackText.setTypeface(bold);
        // The single-pack line always shows bgPack1Details, whichever pack the selected background
        // belongs to.
        thisPackText.setText("Get this background pack for " + fragment.billingManager.bgPack1Details.getPriceCurrencyCode() + " " +
                fragment.billingManager.bgPack1Details.getPrice());
        thisPackOuter.setOnClickListener(new BuyPackClickListener(this, d));

        final CardView allPacksOuter = (CardView) d.findViewById(R.id.all_packs_outer);
        final TextView allPacksText = (TextView) d.findViewById(R.id.all_packs_text);
        allPacksText.setTypeface(light);
        allPacksText.setText("Get all the background packs for " + fragment.billingManager.allBgPacksDetails.getPriceCurrencyCode() + " " +
                fragment.billingManager.allBgPacksDetails.getPrice());
        allPacksOuter.setOnClickListener(new BuyAllPacksClickListener(this, d));

        final CardView comboOuter = (CardView) d.findViewById(R.id.combo_outer);
        // With hideCombo set, the card is removed from layout and gets no listener.
        if (PlayerSettings.hideCombo == true) {
            comboOuter.setVisibility(View.GONE);
        } else {
            final TextView comboText = (TextView) d.findViewById(R.id.combo_text);
            comboText.setTypeface(light);
            comboText.setText("Get all the backgrounds + Ad-free forever option for " + fragment.billingManager.comboDetails.getPriceCurrencyCode() + " " +
                    fragment.billingManager.comboDetails.getPrice());
            comboOuter.setOnClickListener(new BuyComboClickListener(this, d));
        }
        d.show();
    }

}
