/*
 * Passes the product string "just_to_donate" when isDonor is set and "remove_ads" otherwise to
 * purchaseHelper, together with the activity and purchaseListener, then closes the navigation
 * drawer.
 */
package renlanix.android.marketmarks.bookmarks;

import renlanix.android.event.BaseListener;

final class DonateAction extends BaseListener {
    final BookmarkListPresenter owner;

    DonateAction(BookmarkListPresenter bookmarkListPresenter) {
        this.owner = bookmarkListPresenter;
    }

    @Override
    public final void dispatch(Object... args) {
        if (this.owner.isDonor) {
            this.owner.purchaseHelper.a(this.owner.activity, "just_to_donate", this.owner.purchaseListener, "");
        } else {
            this.owner.purchaseHelper.a(this.owner.activity, "remove_ads", this.owner.purchaseListener, "");
        }
        this.owner.activity.drawerLayout.closeDrawer(this.owner.activity.drawerList);
    }
}
