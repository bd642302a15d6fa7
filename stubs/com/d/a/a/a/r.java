// Stand-in for the in-app billing helper library: one purchase.
package com.d.a.a.a;

public class r {
    private final String sku;

    public r(String sku) {
        this.sku = sku;
    }

    /** The product id of this purchase. */
    public String a() {
        return sku;
    }
}
