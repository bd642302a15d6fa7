/*
 * Opens the info screen in edit mode for the bookmark whose detail row id is stored as the clicked
 * view's tag. It first posts a PackageCursor event and reads the package name from that row. It
 * then posts an ActivityIntent carrying an ACTION_EDIT intent with the row id and package name as
 * extras.
 */
package renlanix.android.marketmarks.bookmarks;

import android.content.Intent;
import android.view.View;

import renlanix.android.event.BaseListener;
import renlanix.android.event.EventBusProvider;
import renlanix.android.event.messages.ActivityIntent;
import renlanix.android.marketmarks.database.PackageDetailsCursor;
import renlanix.android.marketmarks.state.PackageCursor;
import renlanix.android.marketmarks.view.activities.BookmarkInfoActivity;

final class EditBookmarkAction extends BaseListener {

    final BookmarkListPresenter owner;

    EditBookmarkAction(BookmarkListPresenter p) {
        owner = p;
    }

    @Override
    public final void dispatch(Object... parameters) {
        var view = (View) parameters[0];
        EventBusProvider.getInstance().post(new PackageCursor());
        // The tag must be a Long; a missing tag or one of another type throws here.
        long detailRowId = (Long) view.getTag();
        PackageDetailsCursor cursor = owner.bookmarkDb.getPackageById(detailRowId);
        cursor.moveToNext();
        String packageName = cursor.getPackageName();
        cursor.close();
        Intent intent = new Intent(owner.appContext, BookmarkInfoActivity.class);
        // ACTION_EDIT makes BookmarkInfoPresenter skip its already-saved message.
        intent.setAction(Intent.ACTION_EDIT);
        intent.putExtra("com.blogspot.jddevelop.android.marketmarks.extra.DETAIL_ID", detailRowId);
        intent.putExtra("com.blogspot.jddevelop.android.marketmarks.extra.PACKAGE", packageName);
        var event = new ActivityIntent();
        event.intent = intent;
        EventBusProvider.getInstance().post(event);
    }

}
