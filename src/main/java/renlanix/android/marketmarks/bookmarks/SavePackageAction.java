/*
 * Saves the bookmark being edited when the save action fires, and posts a toast resource for each
 * outcome. A missing bookmark or an empty title stops before anything is written. A bookmark whose
 * row id is not -1 is updated through saveWithLabels. Otherwise a new package row, its icon, and
 * its tags and tag links are written inside one transaction. Only a successful save posts an
 * ItemEvent.
 */
package renlanix.android.marketmarks.bookmarks;

import android.database.Cursor;
import android.database.SQLException;
import android.text.TextUtils;

import com.blogspot.jddevelop.android.marketmarks.R;

import renlanix.android.event.BaseListener;
import renlanix.android.event.EventBusProvider;
import renlanix.android.event.messages.ItemEvent;
import renlanix.android.marketmarks.MarketMarks;
import renlanix.android.marketmarks.data.BookmarkSaveException;
import renlanix.android.marketmarks.database.TransactionManager;
import renlanix.android.marketmarks.util.Digests;

final class SavePackageAction extends BaseListener {
    final BookmarkInfoPresenter owner;

    SavePackageAction(BookmarkInfoPresenter a) {
        owner = a;
    }

    @Override
    public final void dispatch(Object... params) {
        if (null == owner.bookmark) {
            owner.messenger.addResource(R.string.cannot_save);
        } else if (TextUtils.isEmpty(owner.bookmark.getTitle())) {
            owner.messenger.addResource(R.string.enter_title);
        } else if (owner.bookmark.getRowId() != -1) {
            // Existing package
            try {
                // A row id of -1 marks a bookmark that is not yet stored; any other value updates
                // that row together with its labels.
                owner.bookmark.saveWithLabels(owner.activity, owner.repository, owner.labels);
                owner.messenger.addResource(R.string.package_updated);
                EventBusProvider.getInstance().post(new ItemEvent());
            } catch (BookmarkSaveException ex) {
                owner.messenger.addResource(R.string.error_occurred);
            }

        } else {
            // New package
            TransactionManager txm = new TransactionManager(owner.activity.getApplicationContext());
            txm.open();
            // Failure paths call endTransaction and return before the saved message and the
            // ItemEvent.
            try {
                txm.beginTransaction();
                // The icon digest is stored with the row, and a bookmark without an icon gets null
                // instead of a digest.
                String digest = owner.bookmark.getIcon() != null ? Digests.digest(owner.bookmark.getIcon()) : null;
                // The row gets the current time as its last field, and the returned id is what the
                // icon and the tag links below attach to.
                long rowId = owner.repository.insertPackage(owner.bookmark.getPackageName(), owner.bookmark.getTitle(), owner.bookmark.getLastUpdated(), owner.bookmark.getVersion(), digest, owner.bookmark.getPrice(), owner.bookmark.getNotes(), owner.bookmark.repoType, System.currentTimeMillis());
                // Ends the transaction without committing when the icon cannot be stored for the
                // new row.
                if (!MarketMarks.saveIcon(owner.activity, owner.repository, rowId, owner.bookmark.getIcon())) {
                    txm.endTransaction();
                    owner.messenger.addResource(R.string.error_occurred);
                    return;
                }

                String[] labels = (String[]) owner.labels.toArray(new String[0]);
                long labelId;
                for (String label : labels) {
                    // Only leading spaces are stripped, so "  work " becomes "work ". A label made
                    // only of spaces becomes empty and is skipped.
                    String filtered = label.replaceAll("^ +", "");
                    if (TextUtils.isEmpty(filtered)) {
                        continue;
                    }
                    // An existing tag is reused by reading the id from column 0 of its first
                    // matching row; otherwise a new tag is inserted and the returned id is used.
                    if (owner.repository.hasTag(filtered)) {
                        Cursor tags = owner.repository.queryTagByName(filtered);
                        tags.moveToNext();
                        labelId = tags.getLong(0);
                        tags.close();
                    } else {
                        labelId = owner.repository.insertTag(filtered);
                    }
                    owner.repository.insertTagLink(labelId, rowId);
                }
                // The commit comes only after every label has been linked, so the row, the icon
                // and the links are committed together.
                txm.commitTransaction();
            } catch (SQLException e) {
                txm.endTransaction();
                owner.messenger.addResource(R.string.error_occurred);
                return;
            }

            owner.messenger.addMessage(owner.activity.getString(R.string.package_saved, owner.bookmark.getTitle()));

            EventBusProvider.getInstance().post(new ItemEvent());

        }
    }
}
