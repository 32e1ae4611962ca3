/*
 * Applies an inventory query result to BillingManager's cached SKU details and to the owned state
 * in PlayerSettings. A combo purchase outranks everything and grants all five packs. Otherwise
 * remove_ads sets hideCombo and a gloss_bg_all_packs purchase grants all five packs; only without
 * that purchase are the single packs checked one by one. On success the state is saved and the
 * caller's listener is notified, while on failure nothing changes and the listener is not called.
 */
package com.Music.VCPlayer;

import android.util.Log;

class InventoryQueryListener implements QueryInventoryListener {
	final BillingManager manager;
	final OnCompleteListener2 listener;

	InventoryQueryListener(BillingManager manager, OnCompleteListener2 listener) {
		this.manager = manager;
		this.listener = listener;
	}

	@Override
	public void onQueryInventoryFinished(BillingResult result, Inventory inventory) {

		if (result.isSuccess()) {

			Log.d("PI_BILLING", "Query Inventory Success");
			// Stored so later code can read the whole inventory; queryInventoryAsync cleared it
			// before the query.
			manager.inventory = inventory;

			if (inventory.hasSkuDetails("combo_remove_ads_gloss_bg_all_packs")) {
				manager.comboDetails = inventory
						.getSkuDetails("combo_remove_ads_gloss_bg_all_packs");
			}

				// When the combo is purchased, this branch fills no other details fields, so they
				// stay null from the reset in queryInventoryAsync.
				if (inventory
						.hasPurchase("combo_remove_ads_gloss_bg_all_packs")) {
					PlayerSettings.hideCombo = true;
					PlayerSettings.ownedPackSkus.clear();
					PlayerSettings.ownedPackSkus.add("1");
					PlayerSettings.ownedPackSkus.add("2");
					PlayerSettings.ownedPackSkus.add("3");
					PlayerSettings.ownedPackSkus.add("4");
					PlayerSettings.ownedPackSkus.add("5");

				} else {

					// hideCombo changes only when remove_ads details came back; without them it
					// keeps its previous value.
					if (inventory.hasSkuDetails("remove_ads")) {
						manager.removeAdsDetails = inventory
								.getSkuDetails("remove_ads");
						if (inventory.hasPurchase("remove_ads")) {
							PlayerSettings.hideCombo = true;
						} else {
							PlayerSettings.hideCombo = false;
						}
					}

					// The single packs are read only inside this block. When all-packs details are
					// missing, their details and owned state are left unchanged.
					if (inventory.hasSkuDetails("gloss_bg_all_packs")) {
						manager.allBgPacksDetails = inventory
								.getSkuDetails("gloss_bg_all_packs");
						if (inventory.hasPurchase("gloss_bg_all_packs")) {
							PlayerSettings.ownedPackSkus.clear();
							PlayerSettings.ownedPackSkus.add("1");
							PlayerSettings.ownedPackSkus.add("2");
							PlayerSettings.ownedPackSkus.add("3");
							PlayerSettings.ownedPackSkus.add("4");
							PlayerSettings.ownedPackSkus.add("5");

						} else {
							// Each pack is synced both ways: it is added if bought and missing,
							// and removed if not bought. A pack whose details are absent keeps its
							// current entry. For example, owned {"1"} with purchases of packs 2
							// and 4 becomes {"2","4"}.
							if (inventory.hasSkuDetails("gloss_bg_pack_1")) {
								manager.bgPack1Details = inventory
										.getSkuDetails("gloss_bg_pack_1");
								if (inventory.hasPurchase("gloss_bg_pack_1")) {
									if (!PlayerSettings.ownedPackSkus
											.contains("1"))
										PlayerSettings.ownedPackSkus.add("1");
								} else {
									if (PlayerSettings.ownedPackSkus
											.contains("1"))
										PlayerSettings.ownedPackSkus
												.remove("1");
								}
							}

							if (inventory.hasSkuDetails("gloss_bg_pack_2")) {
								manager.bgPack2Details = inventory
										.getSkuDetails("gloss_bg_pack_2");
								if (inventory.hasPurchase("gloss_bg_pack_2")) {
									if (!PlayerSettings.ownedPackSkus
											.contains("2"))
										PlayerSettings.ownedPackSkus.add("2");
								} else {
									if (PlayerSettings.ownedPackSkus
											.contains("2"))
										PlayerSettings.ownedPackSkus
												.remove("2");
								}
							}

							if (inventory.hasSkuDetails("gloss_bg_pack_3")) {
								manager.bgPack3Details = inventory
										.getSkuDetails("gloss_bg_pack_3");
								if (inventory.hasPurchase("gloss_bg_pack_3")) {
									if (!PlayerSettings.ownedPackSkus
											.contains("3"))
										PlayerSettings.ownedPackSkus.add("3");
								} else {
									if (PlayerSettings.ownedPackSkus
											.contains("3"))
										PlayerSettings.ownedPackSkus
												.remove("3");
								}
							}

							if (inventory.hasSkuDetails("gloss_bg_pack_4")) {
								manager.bgPack4Details = inventory
										.getSkuDetails("gloss_bg_pack_4");
								if (inventory.hasPurchase("gloss_bg_pack_4")) {
									if (!PlayerSettings.ownedPackSkus
											.contains("4"))
										PlayerSettings.ownedPackSkus.add("4");
								} else {
									if (PlayerSettings.ownedPackSkus
											.contains("4"))
										PlayerSettings.ownedPackSkus
												.remove("4");
								}
							}

							if (inventory.hasSkuDetails("gloss_bg_pack_5")) {
								manager.bgPack5Details = inventory
										.getSkuDetails("gloss_bg_pack_5");
								if (inventory.hasPurchase("gloss_bg_pack_5")) {
									if (!PlayerSettings.ownedPackSkus
											.contains("5"))
										PlayerSettings.ownedPackSkus.add("5");
								} else {
									if (PlayerSettings.ownedPackSkus
											.contains("5"))
										PlayerSettings.ownedPackSkus
												.remove("5");
								}
							}
						}
					}
				}
			// Saved after every successful query, so stored state matches the store's answer even
			// when nothing changed.
			MusicUtils.savePurchaseState(manager.activity);
			listener.onComplete();
		} else {
			Log.d("PI_BILLING", "Query Inventory failure");
		}
	}
}
