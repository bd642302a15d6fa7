/*
 * Turns scroll-direction changes into bus events: either direction posts a new PackageCursor on
 * the shared EventBusProvider, and FabShowHandler answers it by showing the button.
 */
package renlanix.android.marketmarks.view.activities;

import renlanix.android.event.EventBusProvider;
import renlanix.android.marketmarks.state.PackageCursor;

final class FabActionListener implements com.melnykov.fab.ScrollDirectionListener {
    final BookmarkListActivity activity;

    FabActionListener(BookmarkListActivity owner) {
        this.activity = owner;
    }


    /**
     * Both callbacks post the same PackageCursor, so subscribers can't tell them apart.
     */
    @Override
    public final void onScrollDown() {
        EventBusProvider.getInstance().post(new PackageCursor());
    }

    @Override
    public final void onScrollUp() {
        EventBusProvider.getInstance().post(new PackageCursor());
    }
}
