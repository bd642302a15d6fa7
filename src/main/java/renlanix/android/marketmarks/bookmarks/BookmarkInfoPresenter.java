/*
 * Fills the bookmark info screen for the package named by an incoming intent. loadFromIntent takes
 * one of three paths. If no package name can be read, it shows a message. If the package is
 * already saved, it rebuilds a full BookmarkEntry from the stored row and its tags. Otherwise it
 * fetches the package through PackageFetchTask, or, when offline, builds a partial entry from a
 * share intent. setBookmark hands each non-null entry to the activity's folderListener. The public
 * listeners, the labels list and the open MarketDao are shared with the helper classes created in
 * the field initializers.
 */
package renlanix.android.marketmarks.bookmarks;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.text.TextWatcher;
import android.view.View;

import com.blogspot.jddevelop.android.marketmarks.R;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import renlanix.android.event.BaseListener;
import renlanix.android.event.EventBusProvider;
import renlanix.android.marketmarks.MarketMarks;
import renlanix.android.marketmarks.data.BookmarkEntry;
import renlanix.android.marketmarks.database.MarketDao;
import renlanix.android.marketmarks.database.PackageDetailsCursor;
import renlanix.android.marketmarks.util.CursorUtils;
import renlanix.android.marketmarks.util.NetworkUtils;
import renlanix.android.marketmarks.view.activities.BookmarkInfoActivity;
import renlanix.android.marketmarks.view.activities.NewBookmarkActivity;

/**
 * This class provides methods which populate the BookmarkInfoActivity with the
 * information available for the bookmark associated with the intent.
 */
public final class BookmarkInfoPresenter {

    /**
     * Each listener below is built with this presenter, so it can reach the presenter's fields
     * such as bookmark, labels and repository.
     */
    public BaseListener onDoneAction = new SavePackageAction(this);
    public BaseListener onHomeAction = new CloseInfoAction(this);
    public TextWatcher onTitleWatcher = new TitleWatcher(this);
    public final View.OnClickListener onEditClick = new CategoryClickListener(this);
    public TextWatcher onNameWatcher = new DescriptionWatcher(this);
    public final BaseListener onLabelToggleAction = new LabelToggleAction(this);
    public BaseListener onNewLabelAction = new NewLabelAction(this);
    /**
     * Tag names of the loaded bookmark; loadFromIntent appends to this list without clearing it,
     * so loading twice would repeat names.
     */
    public ArrayList<String> labels = new ArrayList<>();
    BookmarkInfoActivity activity;
    MessageBuilder messenger;
    Intent intent;
    public BookmarkEntry bookmark;
    public MarketDao repository;
    public String[] categories;

    /**
     * Creates a new presenter associated with the BookmarkInfoActivity.
     *
     * @param linkedActivity the activity
     */
    public BookmarkInfoPresenter(BookmarkInfoActivity linkedActivity) {
        activity = linkedActivity;
        messenger = new MessageBuilder(EventBusProvider.getInstance(), linkedActivity);
        repository = new MarketDao(linkedActivity.getApplicationContext());
        // The DAO is opened here, before loadFromIntent queries it; nothing in this class closes
        // it.
        repository.open();
    }

    void setBookmark(final BookmarkEntry entry) {
        bookmark = entry;
        // A null entry replaces the current bookmark but does not notify the activity.
        if (bookmark != null) {
            activity.folderListener.onValue(0, bookmark);
        }
    }

    static BookmarkEntry createBookmarkFromShare(Intent intent, String packageName) {
        // Only ACTION_SEND intents can give a partial entry; any other action, or a subject for
        // which extractQuotedText returns null, gives null. The entry keeps the default row id, so
        // it is not linked to a stored row.
        if ("android.intent.action.SEND".equals(intent.getAction())) { //$NON-NLS-1$
            String possibleTitle = intent.getStringExtra("android.intent.extra.SUBJECT");
            String extractedTitle = NewBookmarkActivity.extractQuotedText(possibleTitle);
            if (extractedTitle != null) {
                BookmarkEntry incompleteBookmark = new BookmarkEntry();
                incompleteBookmark.setTitle(extractedTitle);
                incompleteBookmark.setPackageName(packageName);
                return incompleteBookmark;
            }
        }
        return null;
    }

    /**
     * This method queries the database for stored bookmark information, or starts
     * fetching the package data when a connection is available.
     *
     * @param sharingIntent the intent containing the package name
     */
    public final void loadFromIntent(Intent sharingIntent) {
        intent = sharingIntent;
        String intentAction = sharingIntent.getAction();
        String packageName = NewBookmarkActivity.getPackageFromIntent(sharingIntent);
        if (packageName == null) {
            messenger.addResource(R.string.unable_to_retrieve_data);
        } else if (repository.hasPackage(packageName)) {
            PackageDetailsCursor detailsCursor = repository.getPackageByName(packageName);
            // Moves to the first row, which the getters below read; hasPackage was just true for
            // this name.
            detailsCursor.moveToNext();
            BookmarkInfoActivity act = this.activity;
            MarketDao repo = repository;
            var bookmarkDetails = new BookmarkEntry();
            bookmarkDetails.setRowId(detailsCursor.getId());
            bookmarkDetails.setPackageName(detailsCursor.getPackageName());
            bookmarkDetails.setTitle(detailsCursor.getTitle());
            // set icon
            var icon = MarketMarks.loadBitmap(act, repo, detailsCursor.getPackageName(), detailsCursor.getId());
            if (icon != null) {
                var os = new ByteArrayOutputStream();
                // PNG is lossless, so the quality argument 100 has no effect; the resulting bytes
                // become the entry's icon.
                icon.compress(Bitmap.CompressFormat.PNG, 100, os);
                bookmarkDetails.setIcon(os.toByteArray());
            }
            // set additional fields available for saved bookmarks
            bookmarkDetails.setLastUpdated(detailsCursor.getLastUpdated());
            bookmarkDetails.setVersion(detailsCursor.getVersion());
            bookmarkDetails.setPrice(detailsCursor.getPrice());
            bookmarkDetails.setNotes(detailsCursor.getNotes());
            detailsCursor.close();
            // Must come before the tag query, which reads the row id back from the bookmark field.
            setBookmark(bookmarkDetails);
            Cursor tagCursor = repository.queryTagsForPackage(bookmark.getRowId());
            String[] tags = CursorUtils.readStringColumn(tagCursor, 0);
            tagCursor.close();
            for (String tag : tags) {
                labels.add(tag);
            }
            // The activity gets the same tag names that went into labels, sent with key 1, while
            // the bookmark itself is sent with 0.
            activity.saveListener.onValue(1, tags);
            // Edit intents, such as those built by EditBookmarkAction, open a saved package on
            // purpose, so the already-saved notice is skipped.
            if (!"android.intent.action.EDIT".equals(intentAction)) {
                messenger.addResource(R.string.package_has_already_been_saved);
            }
        } else {
            if (NetworkUtils.isOnline(activity)) {
                new PackageFetchTask(this, packageName).execute();
            } else {
                // May be null when the intent is not a share; setBookmark then stores null without
                // notifying the activity.
                BookmarkEntry incompleteBookmark = createBookmarkFromShare(sharingIntent, packageName);
                setBookmark(incompleteBookmark);
                messenger.addResource(R.string.no_connetion);
            }
        }
    }

}
