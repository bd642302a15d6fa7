// Stand-in for the in-app billing helper library: the purchases the user owns, by product id.
package com.inapp.billing.helper.util;

import com.d.a.a.a.r;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class Inventory {
    private final Map<String, r> purchases = new HashMap<>();

    public Inventory(Collection<String> ownedSkus) {
        for (String sku : ownedSkus) {
            purchases.put(sku, new r(sku));
        }
    }

    public boolean hasPurchase(String sku) {
        return purchases.containsKey(sku);
    }

    /** The purchase of that product, or null when it is not owned. */
    public r getPurchase(String sku) {
        return purchases.get(sku);
    }
}
