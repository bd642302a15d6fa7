// Stand-in for the in-app billing helper library: the helper that sets up billing, queries the
// inventory, runs purchase flows and consumes purchases. No store is reached: setup succeeds,
// the user owns nothing, and a purchase flow ends cancelled (unpaid). Only a test may own a
// product, through grantPurchase(sku); a flow for that product then succeeds and the
// inventory holds it until it is consumed. The public key is accepted and ignored.
package com.d.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.inapp.billing.helper.util.BillingResult;
import com.inapp.billing.helper.util.Inventory;
import com.inapp.billing.helper.util.QueryInventoryListener;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class d {
    /** Products the user owns; only tests add to it. */
    private static final Set<String> owned = new LinkedHashSet<>();

    private boolean setUp;
    private boolean disposed;

    public d(Context context, String publicKey) {
        // the key is not needed: nothing is verified here
    }

    /** Test hook: from now on the user owns this product. Main code never calls it. */
    public static void grantPurchase(String sku) {
        synchronized (owned) {
            owned.add(sku);
        }
    }

    /** Test hook: the user owns nothing again (for a clean start between tests). */
    public static void clearPurchases() {
        synchronized (owned) {
            owned.clear();
        }
    }

    private static boolean owns(String sku) {
        synchronized (owned) {
            return owned.contains(sku);
        }
    }

    /** Starts setup; the listener is told at once that it succeeded. */
    public void a(n listener) {
        if (disposed) {
            listener.a(new BillingResult(BillingResult.ERROR, "Helper disposed"));
            return;
        }
        setUp = true;
        listener.a(new BillingResult(BillingResult.OK, "Setup successful"));
    }

    /** Queries the owned products and hands them to the listener. */
    public void a(QueryInventoryListener listener) {
        if (!setUp || disposed) {
            listener.onQueryInventoryFinished(new BillingResult(BillingResult.ERROR, "Billing not set up"), null);
            return;
        }
        ArrayList<String> skus;
        synchronized (owned) {
            skus = new ArrayList<>(owned);
        }
        listener.onQueryInventoryFinished(new BillingResult(BillingResult.OK, "Inventory refreshed"), new Inventory(skus));
    }

    /**
     * Runs a purchase flow for sku: it succeeds only for a product a test granted, otherwise it
     * ends as cancelled by the user with no purchase.
     */
    public void a(Activity activity, String sku, m listener, String developerPayload) {
        if (!setUp || disposed) {
            listener.a(new BillingResult(BillingResult.ERROR, "Billing not set up"), null);
        } else if (owns(sku)) {
            listener.a(new BillingResult(BillingResult.OK, "Purchase successful"), new r(sku));
        } else {
            listener.a(new BillingResult(BillingResult.USER_CANCELED, "User canceled"), null);
        }
    }

    /**
     * Gives the helper an activity result; true when it was the helper's own. The stand-in
     * starts no purchase screen, so no result is its own.
     */
    public boolean a(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /** Consumes a purchase: the user no longer owns that product. */
    public void handlePurchase(r purchase) {
        if (purchase == null) {
            return;
        }
        synchronized (owned) {
            owned.remove(purchase.a());
        }
    }

    /** Releases the helper; it answers nothing afterwards. */
    public void a() {
        disposed = true;
        setUp = false;
    }
}
