/*
 * Callback that, when the received result's a() returns true, passes the controller's
 * billingListener to the a() method of the controller's purchaseHelper; otherwise it does nothing.
 */
package renlanix.android.marketmarks.view.activities;

final class PurchaseUpdateListener implements com.d.a.a.a.n {

    final BookmarkListActivity activity;

    PurchaseUpdateListener(BookmarkListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(com.inapp.billing.helper.util.BillingResult result) {
        if (result.a()) {
            activity.controller.purchaseHelper.a(activity.controller.billingListener);
        }
    }
}
