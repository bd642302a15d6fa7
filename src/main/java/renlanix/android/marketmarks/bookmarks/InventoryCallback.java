/*
 * Processes the result of a billing inventory query. It keeps the presenter's isDonor flag in step
 * with ownership of the ad-removal product, and hands any donation purchase to the purchase
 * helper.
 */
package renlanix.android.marketmarks.bookmarks;

import com.inapp.billing.helper.util.BillingResult;
import com.inapp.billing.helper.util.Inventory;
import com.inapp.billing.helper.util.QueryInventoryListener;

final class InventoryCallback implements QueryInventoryListener {

    final BookmarkListPresenter host;

    InventoryCallback(BookmarkListPresenter host) {
        this.host = host;
    }

    @Override
    public void onQueryInventoryFinished(BillingResult result, Inventory inventory) {
        // A failed query changes nothing, so isDonor keeps its last value.
        if (result.isFailure()) {
            return;
        }

        // check ad-removize purchased
        boolean remove = inventory.hasPurchase("remove_ads");
        // pendingCallback fires only when the state changes, receives the new state, and runs
        // before isDonor is updated.
        if (host.isDonor != remove) {
            host.pendingCallback.onValue(0, remove);
            host.isDonor = remove;
        }

        if (inventory.hasPurchase("just_to_donate")) {
            host.purchaseHelper.handlePurchase(inventory.getPurchase("just_to_donate"));
        }
    }
}
