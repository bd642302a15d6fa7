/*
 * Turns a tap on the overlay button into opening BookmarkInfoActivity with a copy of the intent
 * the service is handling, then stops the service.
 */
package renlanix.android.marketmarks.service;

import android.content.Intent;
import android.view.View;

import renlanix.android.marketmarks.view.activities.BookmarkInfoActivity;

final class BookmarkClickListener implements View.OnClickListener {

    final OverlayBookmarkService service;

    BookmarkClickListener(OverlayBookmarkService service) {
        this.service = service;
    }

    @Override
    public final void onClick(View view) {
        // Shares the lock with showResult, so once a result has cleared pending the tap is
        // ignored; otherwise tapped makes the worker stop at its next check.
        synchronized (OverlayBookmarkService.lock) {
            if (!service.pending) {
                return;
            } else {
                service.tapped = true;
            }
        }

        Intent intent = new Intent(service.intent);
        intent.setClass(service, BookmarkInfoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        service.startActivity(intent);
        service.stopSelf();
    }
}
