// Part of the in-app billing stand-in (the store's billing service is absent here): an item's listing.
package com.Music.VCPlayer;

public class SkuDetails {
    private final String type;
    private final String sku;
    private final String price;
    private final String priceCurrencyCode;
    private final String title;

    /**
     * Takes each field as given, where the billing helper's SkuDetails parses them from the
     * store's JSON reply.
     */
    SkuDetails(String type, String sku, String price, String priceCurrencyCode, String title) {
        this.type = type;
        this.sku = sku;
        this.price = price;
        this.priceCurrencyCode = priceCurrencyCode;
        this.title = title;
    }

    public String getSku() {
        return sku;
    }

    public String getType() {
        return type;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    public String getTitle() {
        return title;
    }
}
