package renlanix.android.marketmarks.view.activities;

import renlanix.android.common.event.EventBus;
import renlanix.android.marketmarks.events.ScrollEvent;

final class FabActionListener implements com.melnykov.fab.f {
    final BookmarkListActivity activity;

    FabActionListener(BookmarkListActivity owner) {
        this.activity = owner;
    }


    /**
     * Both callbacks post the same ScrollEvent, so subscribers can't tell them apart.
     */
    @Override
    public final void a() {
        EventBus.getInstance().post(new ScrollEvent());
    }

    @Override
    public final void b() {
        EventBus.getInstance().post(new ScrollEvent());
    }
}
