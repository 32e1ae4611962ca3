/*
 * Callback receiving an inventory query's result and inventory; the inventory may be null.
 */
package com.Music.VCPlayer;

public interface QueryInventoryListener {
	void onQueryInventoryFinished(BillingResult paramIabResult, Inventory paramInventory);
}
