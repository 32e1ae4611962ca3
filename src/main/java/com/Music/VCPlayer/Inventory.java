/*
 * Holds the SKU details and purchases from one inventory query, each map keyed by SKU. Adding a
 * second entry for the same SKU replaces the first.
 */
package com.Music.VCPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Inventory {

	Map skuDetailsMap = new HashMap();
	Map purchaseMap = new HashMap();

	Inventory() {
	}

	/**
	 * Returns null for a SKU with no details.
	 */
	public SkuDetails getSkuDetails(String sku) {
		return (SkuDetails) this.skuDetailsMap.get(sku);
	}

	public boolean hasPurchase(String sku) {
		return this.purchaseMap.containsKey(sku);
	}

	public boolean hasSkuDetails(String sku) {
		return this.skuDetailsMap.containsKey(sku);
	}

	/**
	 * Collects the SKUs of purchases whose item type matches. The order follows the HashMap and is
	 * unspecified.
	 */
	List getPurchaseSkusOfType(String itemType) {
		List list = new ArrayList();
		for (Purchase purchase : ((Map<String, Purchase>) this.purchaseMap)
				.values()) {
			if (purchase.getItemType().equals(itemType)) {
				list.add(purchase.getSku());
			}
		}
		return list;
	}

	void addSkuDetails(SkuDetails d) {
		this.skuDetailsMap.put(d.getSku(), d);
	}

	void addPurchase(Purchase p) {
		this.purchaseMap.put(p.getSku(), p);
	}
}
