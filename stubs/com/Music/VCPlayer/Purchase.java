// Part of the in-app billing stand-in (the store's billing service is absent here): an owned item.
package com.Music.VCPlayer;

public class Purchase {
    private final String itemType;
    private final String sku;

    Purchase(String itemType, String sku) {
        this.itemType = itemType;
        this.sku = sku;
    }

    public String getItemType() {
        return itemType;
    }

    public String getSku() {
        return sku;
    }
}
