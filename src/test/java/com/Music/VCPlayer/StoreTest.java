/*
 * Tests the store and the background screens reached from MainActivity's drawer, on billing where
 * every purchase comes back unpaid and an item counts as owned only after
 * IabHelper.markOwnedForTest. The drawer helper starts MainActivity once per test, clicks a row
 * and returns the recorded intent, which SettingsTest.open turns into an activity;
 * SettingsTest.settle lets queued billing work answer. Ownership marks persist into later tests of
 * the class, so assertions compare against values captured before an action rather than fixed
 * sets. setUp clears BillingManager.instance and the album art path before Host.install, so each
 * test's start builds a new billing manager.
 */
package com.Music.VCPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.Music.VCPlayer.host.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The store (J83-J85, J89) and the backgrounds (J76, J86, J88) on the billing stand-in, which ends every
 * purchase unpaid; an item is owned only where a test marks it so through the stand-in. A mark stays
 * for the later tests of this class (the start's own query reads it), so no test counts on an order.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    /**
     * Drawer row positions of the settings and store entries.
     */
    static final int SETTINGS = 4, STORE = 5;

    Application app;
    MainActivity main;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        PlaybackState.albumArtPath = null;
        // Cleared so the start creates a new manager and runs its own inventory query.
        BillingManager.instance = null;
        Host.install();
    }

    @After
    public void tearDown() {
        Host.reset();
    }

    Intent drawer(int row) throws Exception {
        // JUnit makes a new instance for each test, so main starts null and the app is started
        // once per test, then reused by later drawer clicks.
        if (main == null) {
            main = (MainActivity) Host.start();
        }
        main.navList.performItemClick(main.navList.getAdapter().getView(row, null, main.navList), row, row);
        // Runs the click's posted work so the started activity is recorded before it is read.
        Host.idle(0);
        return shadowOf(app).getNextStartedActivity();
    }

    /** Opens the store from the drawer and lets the price query answer. */
    ActivityController<StoreMainActivity> store() throws Exception {
        ActivityController<StoreMainActivity> controller = SettingsTest.open(StoreMainActivity.class, drawer(STORE));
        SettingsTest.settle();
        return controller;
    }

    BgsSelectionActivity backgrounds(View card) {
        card.performClick();
        // Clicks a card and builds the background screen from the intent that click recorded.
        return SettingsTest.open(BgsSelectionActivity.class, shadowOf(app).getNextStartedActivity()).get();
    }

    static View thumb(BgsSelectionActivity bgs, int position) {
        RecyclerView grid = bgs.gridView;
        // Measuring and laying out the grid exactly at 4000×400 makes the RecyclerView create view
        // holders; without a layout findViewHolderForAdapterPosition finds none.
        grid.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 4000, 400);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    static int shown(ImageView image) {
        // The resource id the image's drawable was created from, so tests compare drawables by id.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void storeLoadsPricesAndHidesOwnedPacks() throws Exception {  // J83
        IabHelper.markOwnedForTest("gloss_bg_pack_3");
        main = (MainActivity) Host.start();
        SettingsTest.settle();
        // Without an inventory the store must run its own query, which is why its progress dialog
        // exists and then closes once settle lets the answer arrive.
        BillingManager.instance.inventory = null;  // as before the start's own query has answered
        StoreMainActivity store = SettingsTest.open(StoreMainActivity.class, drawer(STORE)).get();
        assertNotNull(store.progressDialog);
        SettingsTest.settle();
        assertFalse(store.progressDialog.isShowing());
        // Each price shows as the price, a space and the SKU; the owned pack 3 hides its price, is
        // listed in ownedPackSkus and is saved in preferences.
        assertEquals("$0.99 gloss_bg_pack_1", store.bgPack1Price.getText().toString());
        assertEquals("$0.99 gloss_bg_all_packs", store.allBgPacksPrice.getText().toString());
        assertEquals(View.GONE, store.bgPack3Price.getVisibility());
        assertTrue(PlayerSettings.ownedPackSkus.contains("3"));
        assertFalse(PlayerSettings.ownedPackSkus.contains("1"));
        assertTrue(app.getSharedPreferences(MusicUtils.PREFS, Context.MODE_PRIVATE).getString("ownedPackSkus", "").contains("3"));
        // Idling past the 30-second limit must not produce the timeout toast, because the query
        // already answered.
        Host.idle(31000);
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void storeTellsWhenPricesCannotBeHad() throws Exception {  // J83: the 30 s limit, no connection
        main = (MainActivity) Host.start();
        SettingsTest.settle();
        BillingManager.instance.inventory = null;
        // Starting an operation keeps the helper busy, so the store's query can't answer: the
        // dialog is still up at 29000 ms and gone, with the server toast, by 30500 ms.
        BillingManager.instance.iabHelper.startAsyncOperation("refresh inventory");  // the start's query still runs
        StoreMainActivity store = SettingsTest.open(StoreMainActivity.class, drawer(STORE)).get();
        Host.idle(29000);
        assertTrue(store.progressDialog.isShowing());
        Host.idle(1500);
        assertFalse(store.progressDialog.isShowing());
        assertEquals("Sorry, Could not reach the server. Please try again later.", ShadowToast.getTextOfLatestToast());

        // With no active network the store skips the query altogether, so no progress dialog is
        // made and the connection toast shows.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        store = SettingsTest.open(StoreMainActivity.class, drawer(STORE)).get();
        assertNull(store.progressDialog);
        assertEquals("Sorry, Could not reach the server. Please check you internet connection.",
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void packCardsOpenTheirBackgroundsToBuyOrSet() throws Exception {  // J84
        IabHelper.markOwnedForTest("gloss_bg_pack_3");
        StoreMainActivity store = store().get();
        // The dialog current after the store settles; the final assertSame shows that opening the
        // pack screens showed no new dialog.
        Dialog shown = ShadowDialog.getLatestDialog();
        BgsSelectionActivity pack1 = backgrounds(store.pack1Outer);
        assertEquals("Buy this pack", pack1.bottomButton.getText().toString());
        assertEquals(PlayerSettings.pack1Backgrounds, pack1.previewBgs);
        // An unowned pack offers to buy and previews its first background, bg_1_1; the owned pack
        // 3 offers to set one instead.
        assertEquals(R.drawable.bg_1_1, shown(pack1.bigPreview));
        BgsSelectionActivity pack3 = backgrounds(store.pack3Outer);
        assertEquals("set as background", pack3.bottomButton.getText().toString());
        assertEquals(PlayerSettings.pack3Backgrounds, pack3.previewBgs);
        assertSame(shown, ShadowDialog.getLatestDialog());
    }

    @Test
    public void storePurchasesEndUnpaidUntilOwned() throws Exception {  // J85, J89
        ActivityController<StoreMainActivity> controller = store();
        StoreMainActivity store = controller.get();
        String owned = PlayerSettings.ownedPackSkus.toString();
        store.removeAdsOuter.performClick();
        store.allBgPacksOuter.performClick();
        store.comboOuter.performClick();
        // Returns a cancelled result under request code 10001 for the purchases just started, so
        // nothing may become owned: hideCombo stays false, the pack list is unchanged and the ads
        // card stays visible.
        shadowOf(store).callOnActivityResult(10001, Activity.RESULT_CANCELED, null);
        assertFalse(PlayerSettings.hideCombo);
        assertEquals(owned, PlayerSettings.ownedPackSkus.toString());
        assertEquals(View.VISIBLE, store.removeAdsWhole.getVisibility());

        IabHelper.markOwnedForTest("remove_ads");
        // Once "remove_ads" is marked owned, a click reports it is already owned, sets and saves
        // hideCombo, and hides both the ads and combo cards without touching the pack list.
        store.removeAdsOuter.performClick();
        Host.idle(0);
        assertEquals(app.getString(R.string.already_own_toast), ShadowToast.getTextOfLatestToast());
        assertTrue(PlayerSettings.hideCombo);
        assertTrue(app.getSharedPreferences(MusicUtils.PREFS, Context.MODE_PRIVATE).getBoolean("hideCombo", false));
        assertEquals(View.GONE, controller.get().removeAdsWhole.getVisibility());
        assertEquals(View.GONE, controller.get().comboWhole.getVisibility());
        assertEquals(owned, PlayerSettings.ownedPackSkus.toString());
    }

    @Test
    public void buyDialogOffersThePacksAndEndsUnpaidUntilOwned() throws Exception {  // J88
        ActivityController<StoreMainActivity> store = store();
        BgsSelectionActivity pack2 = backgrounds(store.get().pack2Outer);
        String owned = PlayerSettings.ownedPackSkus.toString();
        pack2.bottomButton.performClick();
        Dialog buy = ShadowDialog.getLatestDialog();
        buy.findViewById(R.id.this_pack_outer).performClick();
        // Picking an option in the buy dialog closes it; each click on the bottom button opens a
        // new one.
        assertFalse(buy.isShowing());
        pack2.bottomButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.all_packs_outer).performClick();
        pack2.bottomButton.performClick();
        View combo = ShadowDialog.getLatestDialog().findViewById(R.id.combo_outer);
        // The combo row follows hideCombo, which an earlier test in this class may already have
        // set.
        assertEquals(PlayerSettings.hideCombo ? View.GONE : View.VISIBLE, combo.getVisibility());
        combo.performClick();
        assertEquals("Buy this pack", pack2.bottomButton.getText().toString());
        assertEquals(owned, PlayerSettings.ownedPackSkus.toString());

        IabHelper.markOwnedForTest("gloss_bg_pack_2");
        pack2.bottomButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.this_pack_outer).performClick();
        // Buying this pack once it is marked owned adds "2" to ownedPackSkus and switches the
        // button to setting a background.
        assertTrue(PlayerSettings.ownedPackSkus.contains("2"));
        assertEquals("Set as background", pack2.bottomButton.getText().toString());
        // Cycling the store through pause, stop, restart and resume makes it show the new
        // ownership, hiding pack 2's price.
        store.pause().stop().restart().resume();
        assertEquals(View.GONE, store.get().bgPack2Price.getVisibility());
        // Position 3 is the fourth background of pack 2, so setting it stores bg_2_4 as the
        // default.
        thumb(pack2, 3).performClick();
        pack2.bottomButton.performClick();
        assertEquals(R.drawable.bg_2_4, PlayerSettings.defaultBackground);
    }

    @Test
    public void backgroundsFromSettingsPreviewAndSetTheGlossBackground() throws Exception {  // J76, J86
        IabHelper.markOwnedForTest("gloss_bg_pack_3");
        // Theme 2 is stored before any screen opens; with it the settings screen must show the
        // gloss background card.
        app.getSharedPreferences(MusicUtils.PREFS, Context.MODE_PRIVATE).edit().putInt("theme", 2).commit();
        store().get().finish();
        ActivityController<SettingsMainActivity> settings = SettingsTest.open(SettingsMainActivity.class, drawer(SETTINGS));
        assertEquals(View.VISIBLE, settings.get().glossBgSelect.getVisibility());
        BgsSelectionActivity bgs = backgrounds(settings.get().glossBgSelect);
        // Pausing settings while the background screen is in front, then resuming it later, makes
        // it read the newly set background.
        settings.pause();
        // Six backgrounds in the grid; before any tap the big preview shows bg_default.
        assertEquals(6, bgs.gridView.getAdapter().getItemCount());
        assertEquals(R.drawable.bg_default, shown(bgs.bigPreview));

        // Thumb 2 previews bg_3_2, and the preview button opens a screen showing the same drawable
        // as its outer background.
        thumb(bgs, 2).performClick();
        assertEquals(R.drawable.bg_3_2, shown(bgs.bigPreview));
        bgs.previewButton.performClick();
        Activity preview = Host.launch(shadowOf(app).getNextStartedActivity());
        assertEquals(R.drawable.bg_3_2, shown((ImageView) preview.findViewById(R.id.outer_bg)));

        bgs.bottomButton.performClick();
        // Setting the background shows the confirmation toast and saves the drawable id under
        // "defaultBackground".
        assertEquals(app.getString(R.string.bg_set_toast), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.bg_3_2, app.getSharedPreferences(MusicUtils.PREFS, Context.MODE_PRIVATE).getInt("defaultBackground", 0));
        settings.resume();
        assertEquals(R.drawable.bg_3_2, shown(settings.get().outerBackground));
        // Both the resumed settings screen and a freshly started main screen must show the saved
        // background.
        assertEquals(R.drawable.bg_3_2, shown(((MainActivity) Host.start()).outerBackground));
    }
}
