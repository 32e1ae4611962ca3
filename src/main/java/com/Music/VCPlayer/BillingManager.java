/*
 * Owns the single in-app billing helper and caches store details for the eight SKUs the app sells.
 * The constructor builds the key string, creates the helper on the application context and starts
 * setup. BillingSetupListener then calls queryInventoryAsync, and InventoryQueryListener fills the
 * details fields and the owned state in PlayerSettings. Each purchase method launches a flow with
 * its own listener, which updates PlayerSettings and reads the cached details for analytics; those
 * listeners reach this object both through the passed manager and through the static instance.
 */
package com.Music.VCPlayer;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;

public class BillingManager {

	private Context appContext;
	/**
	 * Shared with the purchase listeners, which skip all their work when it or instance is null.
	 */
	IabHelper iabHelper;
	/**
	 * Set once by the constructor, and getInstance reuses the singleton, so it stays the first
	 * activity ever passed. InventoryQueryListener saves purchase state with it.
	 */
	Activity activity;
	Inventory inventory;

	/**
	 * Each details field is null until an inventory query returns that SKU's details, and
	 * queryInventoryAsync resets all of them to null first.
	 */
	SkuDetails removeAdsDetails = null;
	SkuDetails comboDetails = null;
	SkuDetails allBgPacksDetails = null;
	SkuDetails bgPack1Details = null;
	SkuDetails bgPack2Details = null;
	SkuDetails bgPack3Details = null;
	SkuDetails bgPack4Details = null;
	SkuDetails bgPack5Details = null;

	/**
	 * Created lazily by getInstance and read directly by the listener classes.
	 */
	static BillingManager instance;

	private BillingManager(Activity activity) {
		this.activity = activity;
		// The helper is given the application context rather than the activity.
		this.appContext = activity.getApplicationContext();
		String keyString = buildKeyString();
		iabHelper = new IabHelper(appContext, keyString);
		// Setup starts from the constructor, so the first inventory query begins without any
		// caller asking for it.
		iabHelper.startSetup(new BillingSetupListener(this));
	}

	public void queryInventoryAsync(OnCompleteListener2 listener) {
		// Details from an earlier query are cleared, so a SKU missing from the new result reads as
		// null.
		removeAdsDetails = null;
		comboDetails = null;
		allBgPacksDetails = null;
		bgPack1Details = null;
		bgPack2Details = null;
		bgPack3Details = null;
		bgPack4Details = null;
		bgPack5Details = null;
		inventory = null;

		ArrayList targetSKUs = new ArrayList();
		targetSKUs.add("gloss_bg_pack_1");
		targetSKUs.add("gloss_bg_pack_2");
		targetSKUs.add("gloss_bg_pack_3");
		targetSKUs.add("gloss_bg_pack_4");
		targetSKUs.add("gloss_bg_pack_5");
		targetSKUs.add("gloss_bg_all_packs");
		targetSKUs.add("remove_ads");
		targetSKUs.add("combo_remove_ads_gloss_bg_all_packs");
		// Any exception from starting the query is only printed. In that case the fields stay null
		// and listener is never called.
		try {
			iabHelper.queryInventoryAsync(true, targetSKUs, null,
					new InventoryQueryListener(this, listener));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Not synchronized, so it relies on calls from one thread. The activity argument only matters
	 * on the first call.
	 */
	public static BillingManager getInstance(Activity activity) {
		if (instance == null) {
			instance = new BillingManager(activity);
		}
		return instance;
	}

	/**
	 * XORs each char with key, so applying it twice with the same key gives back the input. For
	 * example, 'A' (65) with key 39 gives 'f' (102).
	 */
	static String xorString(String message, int key) {
		char[] chars = message.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			chars[i] = (char) (chars[i] ^ key);
		}
		return String.valueOf(chars);
	}

	/**
	 * Joins the seven decoded parts with "/" between them, six separators in all, and the result
	 * becomes IabHelper's key.
	 */
	static String buildKeyString() {
		StringBuilder keyStringBuilder = new StringBuilder();
		keyStringBuilder.append(keyPart1());
		keyStringBuilder.append("/");
		keyStringBuilder.append(keyPart2());
		keyStringBuilder.append("/");
		keyStringBuilder.append(keyPart3());
		keyStringBuilder.append("/");
		keyStringBuilder.append(keyPart4());
		keyStringBuilder.append("/");
		keyStringBuilder.append(keyPart5());
		keyStringBuilder.append("/");
		keyStringBuilder.append(keyPart6());
		keyStringBuilder.append("/");
		keyStringBuilder.append(keyPart7());

		return keyStringBuilder.toString();
	}

	/**
	 * Each part decodes its own string with key 39 through xorString.
	 */
	static String keyPart1() {

		String encoded = "";
		return xorString(encoded, 39);
	}

	static String keyPart2() {

		String encoded = "";
		return xorString(encoded, 39);
	}
	static String keyPart3() {

		String encoded = "";
		return xorString(encoded, 39);
	}
	static String keyPart4() {

		String encoded = "";
		return xorString(encoded, 39);
	}

	static String keyPart5() {

		String encoded = "";
		return xorString(encoded, 39);
	}

	static String keyPart6() {

		String encoded = "";
		return xorString(encoded, 39);
	}

	static String keyPart7() {
		String encoded = "";
		return xorString(encoded, 39);
	}

	public void purchaseRemoveAds(final Activity activity) {
		if (instance != null && instance.iabHelper != null) {
			// The helper's async operation is ended before launching. launchPurchaseFlow can still
			// throw IabAsyncInProgressException, which is caught below.
			instance.iabHelper.endAsyncOperation();
		}

		com.crashlytics.android.answers.Answers.getInstance().logCustom(
				new com.crashlytics.android.answers.CustomEvent("Trying to purchase Remove Ads"));
		try {
			// All three purchase flows use request code 10001, and RemoveAdsPurchaseListener
			// receives this one's outcome. A null instance or helper shows up here as the caught
			// NullPointerException.
			instance.iabHelper.launchPurchaseFlow(activity, "remove_ads", 10001,
					new RemoveAdsPurchaseListener(this, activity));
		} catch (IabHelper.IabAsyncInProgressException | NullPointerException ex) {
			ex.printStackTrace();
			Toast.makeText(activity, "", 1).show();
		}
	}

	public void purchaseAllBgPacks(final Activity activity) {

		if (instance != null && instance.iabHelper != null)
			instance.iabHelper.endAsyncOperation();
		com.crashlytics.android.answers.Answers.getInstance().logCustom(
				new com.crashlytics.android.answers.CustomEvent("Trying to purchase All Bg Packs"));
		try {

			// Same request code 10001; AllBgPacksPurchaseListener receives the outcome.
			instance.iabHelper.launchPurchaseFlow(activity, "gloss_bg_all_packs", 10001,
					new AllBgPacksPurchaseListener(this, activity));
		} catch (IabHelper.IabAsyncInProgressException | NullPointerException ex) {
			ex.printStackTrace();
			Toast.makeText(activity, "", 1).show();
		}
	}

	public void purchaseComboPack(final Activity activity) {
		if (instance != null && instance.iabHelper != null)
			instance.iabHelper.endAsyncOperation();
		com.crashlytics.android.answers.Answers.getInstance().logCustom(
				new com.crashlytics.android.answers.CustomEvent("Trying to purchase Combo Pack"));
		try {
			// Same request code 10001; ComboPackPurchaseListener receives the outcome.
			instance.iabHelper.launchPurchaseFlow(activity,
					"combo_remove_ads_gloss_bg_all_packs", 10001,
					new ComboPackPurchaseListener(this, activity));
		} catch (IabHelper.IabAsyncInProgressException | NullPointerException ex) {
			ex.printStackTrace();
			Toast.makeText(activity, "", 1).show();
		}
	}
}
