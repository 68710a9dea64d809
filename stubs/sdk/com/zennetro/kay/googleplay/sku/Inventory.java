/* Part of the stand-in for the Google Play billing service (see IabHelper): the purchases owned and not yet
 * consumed when the inventory was queried. */
package com.zennetro.kay.googleplay.sku;

import java.util.Map;

public class Inventory {
    private final Map<String, Purchase> purchases;

    Inventory(Map<String, Purchase> purchases) {
        this.purchases = purchases;
    }

    /**
     * Null when the sku is not owned.
     */
    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }
}
