// Stand-in for the in-app billing helper library: told when an inventory query ends.
// The project also names this type com.d.a.a.a.o.
package com.inapp.billing.helper.util;

public interface QueryInventoryListener {
    void onQueryInventoryFinished(BillingResult result, Inventory inventory);
}
