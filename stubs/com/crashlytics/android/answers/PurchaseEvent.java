// Stand-in for Answers' PurchaseEvent (Fabric event analytics), not served here: holds the attributes.
package com.crashlytics.android.answers;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.LinkedHashMap;
import java.util.Map;

public class PurchaseEvent {
    private final Map<String, Object> attributes = new LinkedHashMap<String, Object>();

    private PurchaseEvent put(String key, Object value) {
        attributes.put(key, value);
        return this;
    }

    /**
     * Keeps the BigDecimal as given, where Answers' PurchaseEvent stores the price in micros,
     * multiplied by a million.
     */
    public PurchaseEvent putItemPrice(BigDecimal price) {
        return put("itemPrice", price);
    }

    public PurchaseEvent putCurrency(Currency currency) {
        return put("currency", currency);
    }

    public PurchaseEvent putItemName(String name) {
        return put("itemName", name);
    }

    public PurchaseEvent putItemType(String type) {
        return put("itemType", type);
    }

    public PurchaseEvent putItemId(String id) {
        return put("itemId", id);
    }

    public PurchaseEvent putSuccess(boolean success) {
        return put("success", success);
    }

    @Override
    public String toString() {
        return attributes.toString();
    }
}
