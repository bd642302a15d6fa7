/*
 * Handles Placeholder events by dismissing one open dialog of BookmarkInfoActivity: the folder
 * popup if it is showing, otherwise the progress dialog if it is non-null. At most one dialog is
 * dismissed per event.
 */
package renlanix.android.marketmarks.view.activities;

import renlanix.android.event.EventHandler;
import renlanix.android.marketmarks.state.Placeholder;

final class BookmarkInfoDismissHandler implements EventHandler {
    final BookmarkInfoActivity activity;

    BookmarkInfoDismissHandler(BookmarkInfoActivity owner) {
        this.activity = owner;
    }


    @Override
    public final Class eventType() {
        return Placeholder.class;
    }

    @Override
    public final void handle(Object event) {
        if (null != activity.folderPopup && activity.folderPopup.isShowing())
            activity.folderPopup.dismiss();
        else if (null != activity.progressDialog) activity.progressDialog.dismiss();
    }
}
