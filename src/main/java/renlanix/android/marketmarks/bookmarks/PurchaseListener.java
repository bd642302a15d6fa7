/*
 * Reacts to a finished purchase when purchaseResult.b() is false. For the product strings
 * remove_ads and just_to_donate, it calls owner.purchaseHelper.a with owner.billingListener. It
 * then runs a call chain on a w built from the activity, starting with the matching thank-you
 * string. Other products and results do nothing.
 */
package renlanix.android.marketmarks.bookmarks;

import android.support.v7.app.w;

import com.blogspot.jddevelop.android.marketmarks.R;
import com.d.a.a.a.m;
import com.inapp.billing.helper.util.BillingResult;
import com.d.a.a.a.r;

final class PurchaseListener implements m {

    final BookmarkListPresenter owner;

    PurchaseListener(BookmarkListPresenter p) {
        owner = p;
    }

    @Override
    public final void a(BillingResult purchaseResult, r purchase) {
        if (!purchaseResult.b()) {
            if (purchase.a().equals("remove_ads")) {
                owner.purchaseHelper.a(owner.billingListener);
                new w(owner.activity)
                        .a(R.string.thankyou)
                        .a()
                        .b()
                        .c()
                        .d();
            } else if (purchase.a().equals("just_to_donate")) {
                owner.purchaseHelper.a(owner.billingListener);
                new w(owner.activity)
                        .a(R.string.thankyou_donating_again)
                        .a()
                        .b()
                        .c()
                        .d();
            }
        }
    }

}
