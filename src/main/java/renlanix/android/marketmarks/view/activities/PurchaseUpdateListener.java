package renlanix.android.marketmarks.view.activities;

final class PurchaseUpdateListener implements com.d.a.a.a.n {

    final BookmarkListActivity activity;

    PurchaseUpdateListener(BookmarkListActivity activity) {
        this.activity = activity;
    }

    /**
     * The controller's item goes to its billing object only when result.a() is true.
     */
    @Override
    public final void a(com.d.a.a.a.p result) {
        if (result.a()) {
            activity.controller.billing.a(activity.controller.item);
        }
    }
}
