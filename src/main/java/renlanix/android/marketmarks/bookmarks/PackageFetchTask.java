/*
 * Looks up package details for a search text off the main thread and hands the result to
 * BookmarkInfoPresenter as a bookmark. onPreExecute posts a cancelable progress dialog whose
 * cancel and button listeners both cancel this task. doInBackground queries a ChainedInfoProvider
 * built from PlayStoreInfoProvider and XposedRepoInfoProvider with retries, and keeps any record
 * it finds in result. onPostExecute or onCancelled then turns the outcome into a setBookmark call
 * or a message and dismisses the dialog with a DismissEvent.
 */
package renlanix.android.marketmarks.bookmarks;

import android.os.AsyncTask;

import com.blogspot.jddevelop.android.marketmarks.R;

import renlanix.android.event.EventBusProvider;
import renlanix.android.event.messages.DismissEvent;
import renlanix.android.event.messages.ShowDialogMessage;
import renlanix.android.marketmarks.LoadStatus;
import renlanix.android.marketmarks.data.BookmarkEntry;
import renlanix.android.marketmarks.data.BookmarkRecord;
import renlanix.android.marketmarks.info.ChainedInfoProvider;
import renlanix.android.marketmarks.info.InfoException;
import renlanix.android.marketmarks.info.InfoProvider;
import renlanix.android.marketmarks.info.PlayStoreInfoProvider;
import renlanix.android.marketmarks.info.XposedRepoInfoProvider;

public final class PackageFetchTask extends AsyncTask {
    final BookmarkInfoPresenter owner;
    /**
     * Written by fetchPackage on the background thread and read by onPostExecute once the task has
     * finished.
     */
    private BookmarkRecord result;
    private String searchText;

    public PackageFetchTask(BookmarkInfoPresenter bookmarkInfoPresenter, String str) {
        this.owner = bookmarkInfoPresenter;
        this.searchText = str;
    }

    /**
     * Returns a LoadStatus with neither flag set as soon as a non-null record is fetched. A null
     * result or an InfoException just moves on to the next attempt. Only i == 4 sets a flag, so at
     * most one flag is set: attempt 0 throwing, attempts 1 to 3 null and attempt 4 null give
     * notFound only.
     */
    private LoadStatus fetchPackage() {
        InfoProvider chainedInfoProvider = new ChainedInfoProvider().addProvider(new PlayStoreInfoProvider()).addProvider(new XposedRepoInfoProvider());
        try {
            chainedInfoProvider.init(this.owner.activity);
        } catch (InfoException e) {
        }
        LoadStatus loadStatus = new LoadStatus();
        // up to five attempts; only the last one decides the reported status
        for (int i = 0; i < 5; i++) {
            try {
                this.result = chainedInfoProvider.fetchInfo(this.searchText);
                if (this.result == null) {
                    if (4 <= i) {
                        loadStatus.notFound = true;
                    }
                } else {
                    return loadStatus;
                }
            } catch (InfoException e2) {
                if (4 <= i) {
                    loadStatus.hasError = true;
                }
            }
        }
        return loadStatus;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return fetchPackage();
    }

    /**
     * When the task is cancelled, for example through either dialog listener, it falls back to a
     * bookmark built from the share intent and the search text, the same fallback the error path
     * uses, then dismisses the dialog.
     */
    @Override
    protected final void onCancelled() {
        this.owner.setBookmark(BookmarkInfoPresenter.createBookmarkFromShare(this.owner.intent, this.searchText));
        EventBusProvider.getInstance().post(new DismissEvent());
    }

    /**
     * Three outcomes: an error sets the fallback bookmark and posts an error message; not found
     * sets no bookmark and only posts a message; success copies the fetched record into a new
     * BookmarkEntry.
     */
    @Override
    protected final void onPostExecute(Object obj) {
        LoadStatus loadStatus = (LoadStatus) obj;
        if (loadStatus.hasError) {
            this.owner.setBookmark(BookmarkInfoPresenter.createBookmarkFromShare(this.owner.intent, this.searchText));
            EventBusProvider.getInstance().post(new DismissEvent());
            this.owner.messenger.addResource(R.string.error_occurred);
            return;
        }
        // Unlike the error path, this path leaves the presenter's bookmark untouched.
        if (loadStatus.notFound) {
            EventBusProvider.getInstance().post(new DismissEvent());
            this.owner.messenger.addResource(R.string.package_not_found);
            return;
        }
        // Reached only after a non-null record was fetched, so result is set here.
        BookmarkInfoPresenter bookmarkInfoPresenter = this.owner;
        BookmarkRecord bookmarkRecord = this.result;
        // Each field of the fetched record is copied across one by one, and repoType is assigned
        // directly.
        BookmarkEntry bookmarkEntry = new BookmarkEntry();
        bookmarkEntry.setPackageName(bookmarkRecord.packageName);
        bookmarkEntry.setTitle(bookmarkRecord.title);
        bookmarkEntry.setIcon(bookmarkRecord.iconData);
        bookmarkEntry.setLastUpdated(bookmarkRecord.lastUpdated);
        bookmarkEntry.setVersion(bookmarkRecord.version);
        bookmarkEntry.setPrice(bookmarkRecord.price);
        bookmarkEntry.setNotes(bookmarkRecord.notes);
        bookmarkEntry.repoType = bookmarkRecord.repoType;
        bookmarkInfoPresenter.setBookmark(bookmarkEntry);
        EventBusProvider.getInstance().post(new DismissEvent());
    }

    @Override
    protected final void onPreExecute() {
        ShowDialogMessage progressEvent = new ShowDialogMessage();
        progressEvent.titleResId = R.string.please_wait;
        progressEvent.message = R.string.retrieve_data_now;
        progressEvent.cancelable = true;
        progressEvent.cancelListener = new CancelDialogListener(this);
        progressEvent.positiveResId = R.string.cancel;
        progressEvent.clickListener = new ClickDialogListener(this);
        EventBusProvider.getInstance().post(progressEvent);
    }
}
