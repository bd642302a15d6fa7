/*
 * Shares the bookmark whose row id is the clicked view's tag as plain text. After posting a
 * PackageCursor event, it reads the title, package name and source repository from the row. It
 * builds an ACTION_SEND intent with the title as subject and a store link as text, and posts it as
 * an ActivityIntent.
 */
package renlanix.android.marketmarks.bookmarks;

import android.content.Intent;
import android.view.View;

import renlanix.android.event.BaseListener;
import renlanix.android.event.EventBusProvider;
import renlanix.android.event.messages.ActivityIntent;
import renlanix.android.marketmarks.database.PackageDetailsCursor;
import renlanix.android.marketmarks.state.PackageCursor;

final class ShareBookmarkAction extends BaseListener {

    final BookmarkListPresenter owner;

    ShareBookmarkAction(BookmarkListPresenter p) {
        owner = p;
    }

    @Override
    public final void dispatch(Object... parameters) {
        var view = (View) parameters[0];
        EventBusProvider.getInstance().post(new PackageCursor());
        // The tag holds the detail row id, as in EditBookmarkAction and RefreshSingleAction.
        long rowId = ((Long) view.getTag());
        PackageDetailsCursor cursor = owner.bookmarkDb.getPackageById(rowId);
        cursor.moveToNext();
        String title = cursor.getTitle();
        String packageName = cursor.getPackageName();
        // column 11 holds the repository the package comes from
        int repository = cursor.getInt(11);
        cursor.close();
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // The title goes in EXTRA_SUBJECT, the same extra BookmarkInfoPresenter reads from
        // incoming shares.
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        // 2 marks a module from the Xposed repository
        if (repository == 2) {
            shareIntent.putExtra(Intent.EXTRA_TEXT,
                    "http://repo.xposed.info/module/" + packageName); //$NON-NLS-1$
        } else {
            // Every other value, including 0 and 1, gets a Google Play details link.
            shareIntent.putExtra(Intent.EXTRA_TEXT,
                    "https://play.google.com/store/apps/details?id=" + packageName); //$NON-NLS-1$
        }
        shareIntent.setType("text/plain"); //$NON-NLS-1$
        var event = new ActivityIntent();
        event.intent = shareIntent;
        EventBusProvider.getInstance().post(event);
    }

}
