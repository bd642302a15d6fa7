// Stand-in for the in-app billing helper library: told when a purchase flow ends
// (purchase is null unless the result succeeded).
package com.d.a.a.a;

import com.inapp.billing.helper.util.BillingResult;

public interface m {
    void a(BillingResult result, r purchase);
}
