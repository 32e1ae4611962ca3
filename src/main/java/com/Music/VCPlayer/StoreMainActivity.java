/*
 * Runs the in-app store screen: it loads fonts, binds the pack, remove-ads and combo cards, and
 * fills their price labels from the product details held by the billing manager. On create, if the
 * billing manager has no inventory yet and the network is up, it shows a spinner, posts a
 * 30-second runnable on a main-thread Handler and starts an asynchronous inventory query whose
 * callback is given that Handler and runnable; otherwise it fills the prices at once.
 * refreshPrices reads the owned SKUs and the combo flag from PlayerSettings and hides rows that no
 * longer apply. Activity results go first to the billing manager's helper.
 */
package com.Music.VCPlayer;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class StoreMainActivity extends AppCompatActivity {

    Toolbar toolbar;
    /**
     * Price labels for the five background packs, each showing "price title" from the matching
     * product details, or hidden by refreshPrices.
     */
    TextView bgPack1Price;
    TextView bgPack2Price;
    TextView bgPack3Price;

    TextView bgPack4Price;
    TextView bgPack5Price;

    TextView allBgPacksPrice;
    TextView removeAdsPrice;
    TextView comboPrice;


    /**
     * Description labels, which only get a typeface here and keep their text from the layout.
     */
    TextView bgPack1Text;
    TextView bgPack2Text;
    TextView bgPack3Text;

    TextView bgPack4Text;
    TextView bgPack5Text;

    TextView allBgPacksText;
    TextView removeAdsText;
    TextView comboText;

    TextView bgPacksTitle;
    TextView removeAdsTitle;
    TextView comboTitle;

    TextView removeAdsNotifyText;


    /**
     * Created only when the inventory has to be fetched, so it stays null otherwise; onDestroy
     * checks for that.
     */
    ProgressDialog progressDialog;
    /**
     * Tappable cards; each gets its own listener in setPackClickListeners.
     */
    CardView pack1Outer;
    CardView pack2Outer;
    CardView pack3Outer;
    CardView pack4Outer;
    CardView pack5Outer;
    CardView allBgPacksOuter;
    CardView removeAdsOuter;

    CardView comboOuter;

    /**
     * Whole sections that refreshPrices hides as a unit, along with their titles and cards.
     */
    LinearLayout removeAdsWhole;
    LinearLayout comboWhole;

    ArrayList itemList;


    /**
     * Loaded from assets in onCreate before initViews runs, because initViews applies them to the
     * labels.
     */
    Typeface regularTypeface, lightTypeface, semiboldTypeface, italicTypeface;

    // The billing helper object
    BillingManager purchaseManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_store_main_test);
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);

        // These must be created before initViews; otherwise setTypeface would receive null fields.
        regularTypeface = Typeface.createFromAsset(getAssets(),
                "fonts/ProximaNova-Regular.otf");

        lightTypeface = Typeface.createFromAsset(getAssets(),
                "fonts/ProximaNova-Light.otf");

        semiboldTypeface = Typeface.createFromAsset(getAssets(),
                "fonts/ProximaNova-Semibold.otf");

        italicTypeface = Typeface.createFromAsset(getAssets(),
                "fonts/Exo-Bold-Italic.otf");

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        TextView mTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        mTitle.setTypeface(semiboldTypeface);

        setSupportActionBar(toolbar);
        setTitle("");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Must be set before the inventory check below and before any refreshPrices call, since
        // both read its fields.
        purchaseManager = BillingManager.getInstance(this);
        itemList = new ArrayList();

        // Views are bound before any price is filled; refreshPrices writes to these fields and
        // would fail on unbound views.
        initViews();

        // A null inventory means the product details are not loaded yet. With a loaded inventory
        // the prices are shown right away, without a spinner.
        if (purchaseManager.inventory == null) {
            if (MusicUtils.isNetworkAvailable(this)) {
                progressDialog = new ProgressDialog(this);
                // Taps outside the dialog do not dismiss it, so the screen stays blocked while the
                // query runs.
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setMessage("Fetching details from the server ...");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setIndeterminate(true);
                progressDialog.show();

                // Created on the main thread, so the runnable below runs on the UI thread after
                // 30000 ms, that is 30 seconds.
                final Handler handler = new Handler();
                ServerErrorRunnable r = new ServerErrorRunnable(this);

                handler.postDelayed(r, 30000);

                // The callback receives the Handler and the pending runnable, so it can reach the
                // timeout that is already scheduled.
                purchaseManager.queryInventoryAsync(new StoreTimeoutCallback(this, handler, r));
            } else
                Toast.makeText(this, "Sorry, Could not reach the server. Please check you internet connection.", Toast.LENGTH_LONG).show();
        } else {
            refreshPrices();
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Dismissing here keeps the dialog's window from staying attached to a destroyed activity.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();


    }


    public void initViews() {
        bgPacksTitle = (TextView) findViewById(R.id.bg_packs_title);
        removeAdsTitle = (TextView) findViewById(R.id.remove_ad_title);
        comboTitle = (TextView) findViewById(R.id.combo_title);

        bgPacksTitle.setTypeface(semiboldTypeface);
        removeAdsTitle.setTypeface(semiboldTypeface);
        comboTitle.setTypeface(semiboldTypeface);

        bgPack1Price = (TextView) findViewById(R.id.bg_pack_1_price);
        bgPack2Price = (TextView) findViewById(R.id.bg_pack_2_price);
        bgPack3Price = (TextView) findViewById(R.id.bg_pack_3_price);
        bgPack4Price = (TextView) findViewById(R.id.bg_pack_4_price);
        bgPack5Price = (TextView) findViewById(R.id.bg_pack_5_price);

        bgPack1Price.setTypeface(regularTypeface);
        bgPack2Price.setTypeface(regularTypeface);
        bgPack3Price.setTypeface(regularTypeface);
        bgPack4Price.setTypeface(regularTypeface);
        bgPack5Price.setTypeface(regularTypeface);

        allBgPacksPrice = (TextView) findViewById(R.id.all_bg_packs_price);
        removeAdsPrice = (TextView) findViewById(R.id.remove_ads_price);
        comboPrice = (TextView) findViewById(R.id.combo_price);

        allBgPacksPrice.setTypeface(regularTypeface);
        removeAdsPrice.setTypeface(regularTypeface);
        comboPrice.setTypeface(regularTypeface);

        pack1Outer = (CardView) findViewById(R.id.pack1_outer);
        pack2Outer = (CardView) findViewById(R.id.pack2_outer);
        pack3Outer = (CardView) findViewById(R.id.pack3_outer);
        pack4Outer = (CardView) findViewById(R.id.pack4_outer);
        pack5Outer = (CardView) findViewById(R.id.pack5_outer);
        allBgPacksOuter = (CardView) findViewById(R.id.all_bg_packs_outer);
        removeAdsOuter = (CardView) findViewById(R.id.remove_ads_outer);
        comboOuter = (CardView) findViewById(R.id.combo_outer);

        bgPack1Text = (TextView) findViewById(R.id.bg_pack_1_text);
        bgPack2Text = (TextView) findViewById(R.id.bg_pack_2_text);
        bgPack3Text = (TextView) findViewById(R.id.bg_pack_3_text);
        bgPack4Text = (TextView) findViewById(R.id.bg_pack_4_text);
        bgPack5Text = (TextView) findViewById(R.id.bg_pack_5_text);

        bgPack1Text.setTypeface(lightTypeface);
        bgPack2Text.setTypeface(lightTypeface);
        bgPack3Text.setTypeface(lightTypeface);
        bgPack4Text.setTypeface(lightTypeface);
        bgPack5Text.setTypeface(lightTypeface);

        allBgPacksText = (TextView) findViewById(R.id.all_bg_packs_text);
        removeAdsText = (TextView) findViewById(R.id.remove_ads_text);
        comboText = (TextView) findViewById(R.id.combo_text);

        allBgPacksText.setTypeface(lightTypeface);
        removeAdsText.setTypeface(lightTypeface);
        comboText.setTypeface(lightTypeface);

        removeAdsNotifyText = (TextView) findViewById(R.id.removeAdsNotifyText);

        removeAdsWhole = (LinearLayout) findViewById(R.id.remove_ads_whole);
        comboWhole = (LinearLayout) findViewById(R.id.combo_whole);

        // Hides the trial note once the trial count is used up. Otherwise it shows how many
        // openings remain; for example, with maxRecent 10 and tempIndex 3 the note says 7.
        if (PlayerSettings.tempIndex >= PlayerSettings.maxRecent)
            removeAdsNotifyText.setVisibility(View.GONE);
        else
            removeAdsNotifyText.setText("( NOTE : You are now enjoying the ad-free trial version which ends in the next " + (PlayerSettings.maxRecent - PlayerSettings.tempIndex) +
                    " app openings )");


        setPackClickListeners();
    }

    /**
     * Each card gets a new listener holding this activity, so the listeners can act on its fields.
     */
    public void setPackClickListeners() {
        pack1Outer.setOnClickListener(new StorePackOneListener(this));
        pack2Outer.setOnClickListener(new StorePackTwoListener(this));
        pack3Outer.setOnClickListener(new StorePackThreeListener(this));
        pack4Outer.setOnClickListener(new StorePackFourListener(this));
        pack5Outer.setOnClickListener(new StorePackFiveListener(this));
        removeAdsOuter.setOnClickListener(new StoreRestoreListener(this));
        allBgPacksOuter.setOnClickListener(new StoreSyncListener(this));
        comboOuter.setOnClickListener(new StoreAdClickListener(this));
    }

    /**
     * Nothing here sets a view back to VISIBLE, so a row hidden in one call stays hidden for the
     * rest of this activity's life.
     */
    public void refreshPrices() {

        // Logs a custom analytics event on every call, including each call from onRestart.
        com.crashlytics.android.answers.Answers.getInstance().logCustom(new com.crashlytics.android.answers.CustomEvent("Inside Store Main Screen"));

        // A pack's price is hidden when its details are missing or when its SKU string is among
        // the owned ones; for example, if "2" is owned, only bgPack2Price goes GONE.
        if (purchaseManager.bgPack1Details != null && !PlayerSettings.ownedPackSkus.contains("1")) {
            bgPack1Price.setText(purchaseManager.bgPack1Details.getPrice() + " " +
                    purchaseManager.bgPack1Details.getTitle());
        } else
            bgPack1Price.setVisibility(View.GONE);

        if (purchaseManager.bgPack2Details != null && !PlayerSettings.ownedPackSkus.contains("2")) {
            bgPack2Price.setText(purchaseManager.bgPack2Details.getPrice() + " " +
                    purchaseManager.bgPack2Details.getTitle());
        } else
            bgPack2Price.setVisibility(View.GONE);

        if (purchaseManager.bgPack3Details != null && !PlayerSettings.ownedPackSkus.contains("3")) {
            bgPack3Price.setText(purchaseManager.bgPack3Details.getPrice() + " " +
                    purchaseManager.bgPack3Details.getTitle());
        } else
            bgPack3Price.setVisibility(View.GONE);

        if (purchaseManager.bgPack4Details != null && !PlayerSettings.ownedPackSkus.contains("4")) {
            bgPack4Price.setText(purchaseManager.bgPack4Details.getPrice() + " " +
                    purchaseManager.bgPack4Details.getTitle());
        } else
            bgPack4Price.setVisibility(View.GONE);

        if (purchaseManager.bgPack5Details != null && !PlayerSettings.ownedPackSkus.contains("5")) {
            bgPack5Price.setText(purchaseManager.bgPack5Details.getPrice() + " " +
                    purchaseManager.bgPack5Details.getTitle());
        } else
            bgPack5Price.setVisibility(View.GONE);

        // The block is skipped only when hideCombo is true and exactly five SKUs are owned; in
        // that case the all-packs card, the remove-ads section and the combo section are all
        // hidden.
        if ((!PlayerSettings.hideCombo || PlayerSettings.ownedPackSkus.size() != 5)) {


            // With hideCombo set, the remove-ads and combo sections are both hidden. With it
            // unset, the remove-ads price is filled when its details exist.
            if (!PlayerSettings.hideCombo) {
                if (purchaseManager.removeAdsDetails != null)
                    removeAdsPrice.setText(purchaseManager.removeAdsDetails.getPrice() + " " +
                            purchaseManager.removeAdsDetails.getTitle());
            } else {
                removeAdsWhole.setVisibility(View.GONE);
                comboWhole.setVisibility(View.GONE);
            }


            // With five owned SKUs, the all-packs card and the combo section are hidden. For
            // example, hideCombo false with five owned still shows the remove-ads price.
            if (PlayerSettings.ownedPackSkus.size() != 5) {
                if (purchaseManager.allBgPacksDetails != null)
                    allBgPacksPrice.setText(purchaseManager.allBgPacksDetails.getPrice() + " " +
                            purchaseManager.allBgPacksDetails.getTitle());
            } else {
                allBgPacksOuter.setVisibility(View.GONE);
                comboWhole.setVisibility(View.GONE);
            }


            // The combo price is filled only if neither branch above hid comboWhole, which means
            // hideCombo is false and the owned count is not five.
            if (comboWhole.getVisibility() != View.GONE) {
                if (purchaseManager.comboDetails != null)
                    comboPrice.setText(purchaseManager.comboDetails.getPrice() + " " +
                            purchaseManager.comboDetails.getTitle());
            }

        } else {
            allBgPacksOuter.setVisibility(View.GONE);
            removeAdsWhole.setVisibility(View.GONE);
            comboWhole.setVisibility(View.GONE);
        }


    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs again whenever the activity returns from being stopped, so SKUs recorded as owned
        // since then hide their rows.
        refreshPrices();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After finish, the exit animation is set as the mirror of the one used on entry in
        // onCreate.
        finish();
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow takes the same path as the back button. Every item is reported as
        // handled, since true is always returned.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("PI_BILLING", "onActivityResult(" + requestCode + "," + resultCode + "," + data);

        // Without a helper the method returns early, and the result is not passed to super either.
        if (purchaseManager.iabHelper == null) return;

        // Pass on the activity result to the helper for handling
        if (!purchaseManager.iabHelper.handleActivityResult(requestCode, resultCode, data)) {
            // not handled, so handle it ourselves
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            Log.d("PI_BILLING", "onActivityResult handled by IABUtil.");
        }
    }

}
