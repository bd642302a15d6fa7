// Stand-in for the in-app billing helper library: told when the helper's setup ends.
package com.d.a.a.a;

import com.inapp.billing.helper.util.BillingResult;

public interface n {
    void a(BillingResult result);
}
