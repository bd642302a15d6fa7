/*
 * Drives the bookmark list screen. It owns the open MarketDao, KeyValueStore and
 * TransactionManager, the filter state (selectedLabelId, priceFilter, sortIndex) and the listener
 * objects the activity wires to its views. Label edits, deletes, marking seen, sort changes and a
 * finished or cancelled update check all end the same way: finish any open action mode, requery
 * with the three filter fields, and hand the new cursor to cursorCallback with code 0. As a
 * RefreshListener it turns update-task start, progress and results into dialog and toast events on
 * the shared event bus, so cursorCallback must be set before any of these reloads run.
 */
package renlanix.android.marketmarks.bookmarks;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PorterDuff;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blogspot.jddevelop.android.marketmarks.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import renlanix.android.event.ActionListener;
import renlanix.android.event.BaseListener;
import renlanix.android.event.EventBusProvider;
import renlanix.android.event.messages.DismissEvent;
import renlanix.android.event.messages.ToastMessage;
import renlanix.android.event.messages.ShowDialogMessage;
import renlanix.android.event.messages.UpdateDialogMessage;
import renlanix.android.marketmarks.BookmarkRefreshTask;
import renlanix.android.marketmarks.LoadStatus;
import renlanix.android.marketmarks.RefreshListener;
import renlanix.android.marketmarks.database.KeyValueStore;
import renlanix.android.marketmarks.database.MarketDao;
import renlanix.android.marketmarks.database.PackageDetailsCursor;
import renlanix.android.marketmarks.database.TransactionManager;
import renlanix.android.marketmarks.view.activities.BookmarkListActivity;
import renlanix.android.marketmarks.view.activities.NavigationDrawerAdapter;
import renlanix.android.marketmarks.view.activities.NavigationItem;

public final class BookmarkListPresenter implements RefreshListener {
    /**
     * ORDER BY clauses indexed by sortIndex: 0 by title, 1 by date, 2 by reg, 3 by version, each
     * with tie-breaking columns. sortIndex must stay in 0..3, or the array lookup in every reload
     * throws.
     */
    public static final String[] sortOrders = new String[]{"title COLLATE NOCASE ASC, date DESC, version DESC", "date DESC, update_date DESC, title COLLATE NOCASE ASC", "reg DESC, date DESC, title COLLATE NOCASE ASC", "version DESC, date DESC, title COLLATE NOCASE ASC"};
    /**
     * Shared default for pendingCallback and labelCallback, so both can be called without null
     * checks.
     */
    private static final ActionListener EMPTY_LISTENER = new NoOpListener();
    BookmarkListActivity activity;
    public com.d.a.a.a.d purchaseHelper;
    public android.support.v7.view.ActionMode actionMode;
    /**
     * Raw list of selected ids; LabelFilterAction clears it whenever the filter changes.
     */
    public ArrayList selectedIds = new ArrayList();
    public ActionListener cursorCallback;
    public int totalCount;
    public String[] variesWithDeviceNames;
    /**
     * Filter id passed to queryBookmarks: -1 to -5 and 0 are the built-in drawer entries set up in
     * refreshDrawer, and other values are tag row ids.
     */
    public long selectedLabelId;
    Context appContext;
    public PackageDetailsCursor bookmarkCursor;
    public int priceFilter;
    public MarketDao bookmarkDb;
    public boolean keepImages;
    public Bitmap iconBitmap;
    public BookmarkRefreshTask updateTask;
    public KeyValueStore keyValueStore;
    public int sortIndex = 0;
    public boolean isJapanese;
    boolean isDonor;
    public com.inapp.billing.helper.util.QueryInventoryListener billingListener = new InventoryCallback(this);
    public boolean drawerMoving;
    public com.d.a.a.a.m purchaseListener = new PurchaseListener(this);
    public final BaseListener refreshAllAction = new RefreshAllAction(this);
    public final BaseListener sortSelectedAction = new SortSelectedAction(this);
    public final BaseListener priceFilterSelectedAction = new PriceFilterSelectedAction(this);
    public final BaseListener openMarketAction = new OpenMarketAction(this);
    public final BaseListener refreshSingleAction = new RefreshSingleAction(this);
    public BaseListener editAction = new EditBookmarkAction(this);
    public final BaseListener labelsAction = new ShowLabelsAction(this);
    public BaseListener shareAction = new ShareBookmarkAction(this);
    public BaseListener deleteConfirmAction = new DeleteConfirmAction(this);
    public final BaseListener refreshAction = new CheckUpdatesAction(this);
    public final BaseListener labelSelectAction = new LabelFilterAction(this);
    private final BaseListener donateAction = new DonateAction(this);
    public final BaseListener editLabelAction = new EditLabelAction(this);
    public final BaseListener newLabelAction = new AddItemAction(this);
    ActionListener pendingCallback = EMPTY_LISTENER;
    public ActionListener labelCallback = EMPTY_LISTENER;
    private TransactionManager prefsStore;

    /**
     * The context must be a BookmarkListActivity because it is cast and kept as activity, while
     * the stores and appContext use the application context. All three stores are opened here,
     * before any query can run.
     */
    public BookmarkListPresenter(Context context) {
        this.activity = (BookmarkListActivity) context;
        context = context.getApplicationContext();
        this.bookmarkDb = new MarketDao(context);
        this.keyValueStore = new KeyValueStore(context);
        this.prefsStore = new TransactionManager(context);
        this.bookmarkDb.open();
        this.keyValueStore.open();
        this.prefsStore.open();
        this.appContext = context;
        this.iconBitmap = BitmapFactory.decodeResource(this.appContext.getResources(), R.drawable.ic_shop_black_48dp);
        // decodeResource may return an immutable bitmap, and a Canvas can only draw into a mutable
        // one, so a mutable ARGB_8888 copy is made first.
        this.iconBitmap = this.iconBitmap.copy(Bitmap.Config.ARGB_8888, true);
        // fade the placeholder icon by multiplying its alpha
        new Canvas(this.iconBitmap).drawColor(-1979711488, PorterDuff.Mode.DST_IN);
    }

    /**
     * Pass-through to MarketDao: j is the filter id, i is the price filter and str is an ORDER BY
     * clause taken from sortOrders.
     */
    public final PackageDetailsCursor queryBookmarks(long j, int i, String str) {
        return this.bookmarkDb.queryPackages(j, i, str);
    }

    @Override
    public final void onCancelled() {
        this.updateTask.cancel(true);
        EventBusProvider.getInstance().post(new DismissEvent());
        if (this.actionMode != null) {
            this.actionMode.finish();
        }
        this.bookmarkCursor = queryBookmarks(this.selectedLabelId, this.priceFilter, sortOrders[this.sortIndex]);
        this.cursorCallback.onValue(0, this.bookmarkCursor);
    }

    /**
     * Persists i under the key "sort_type", updating the value when the key exists and inserting
     * it otherwise. The reload below reads the sortIndex field, not i, so callers set sortIndex
     * first or the list will not match the stored order.
     */
    public final void storeSortIndex(int i) {
        String valueOf = String.valueOf(i);
        if (this.keyValueStore.exists("sort_type")) {
            this.keyValueStore.updateValue("sort_type", valueOf);
        } else {
            this.keyValueStore.insert("sort_type", valueOf);
        }
        if (this.actionMode != null) {
            this.actionMode.finish();
        }
        this.bookmarkCursor = queryBookmarks(this.selectedLabelId, this.priceFilter, sortOrders[this.sortIndex]);
        this.cursorCallback.onValue(0, this.bookmarkCursor);
    }

    @Override
    public final void onResult(Object obj) {
        LoadStatus loadStatus = (LoadStatus) obj;
        if (this.actionMode != null) {
            this.actionMode.finish();
        }
        this.bookmarkCursor = queryBookmarks(this.selectedLabelId, this.priceFilter, sortOrders[this.sortIndex]);
        this.cursorCallback.onValue(0, this.bookmarkCursor);
        EventBusProvider.getInstance().post(new DismissEvent());
        ToastMessage messageEvent = new ToastMessage();
        messageEvent.text = loadStatus.getSummary(this.appContext);
        EventBusProvider.getInstance().post(messageEvent);
    }

    /**
     * A null argument is replaced by EMPTY_LISTENER, so this call never leaves pendingCallback
     * null.
     */
    public final void setPendingCallback(ActionListener actionListener) {
        if (actionListener == null) {
            this.pendingCallback = EMPTY_LISTENER;
        } else {
            this.pendingCallback = actionListener;
        }
    }

    /**
     * Marks only ids whose row has status 0 as seen (status 1); the others stay. All updates share
     * one transaction. An empty array commits nothing and still reloads the list.
     */
    public final void markSeen(long[] ids) {
        try {
            this.prefsStore.beginTransaction();
            for (long id : ids) {
                PackageDetailsCursor packageById = this.bookmarkDb.getPackageById(id);
                packageById.moveToNext();
                int status = packageById.getStatus();
                packageById.close();
                if (status == 0) {
                    this.bookmarkDb.markSeen(id);
                }
            }
            this.prefsStore.commitTransaction();
            if (this.actionMode != null) {
                this.actionMode.finish();
            }
            this.bookmarkCursor = queryBookmarks(this.selectedLabelId, this.priceFilter, sortOrders[this.sortIndex]);
            this.cursorCallback.onValue(0, this.bookmarkCursor);
        } catch (SQLException e) {
            // Any SQLException from the block lands here, including one thrown by the reload.
            // endTransaction is called and a generic error toast is posted, and the list is not
            // reloaded.
            this.prefsStore.endTransaction();
            ToastMessage messageEvent = new ToastMessage();
            messageEvent.text = this.appContext.getString(R.string.error_occurred);
            EventBusProvider.getInstance().post(messageEvent);
        }
    }

    /**
     * Only the first i entries of labelIds and checked are read, so i must not exceed either
     * length. A checked label is linked to each bookmark that lacks the link (hasTagLink prevents
     * duplicate links), and an unchecked label has its link to each bookmark deleted. Example:
     * i=2, checked {true,false} and bookmarkIds {7,9} link label 0 to bookmarks 7 and 9 and unlink
     * label 1 from both. All changes share one transaction.
     */
    public final void applyLabels(long[] bookmarkIds, int i, long[] labelIds, boolean[] checked) {
        try {
            this.prefsStore.beginTransaction();
            for (int i2 = 0; i2 < i; i2++) {
                long labelId = labelIds[i2];
                int length;
                int index;
                long bookmarkId;
                if (checked[i2]) {
                    length = bookmarkIds.length;
                    index = 0;
                    while (index < length) {
                        bookmarkId = bookmarkIds[index];
                        if (!this.bookmarkDb.hasTagLink(labelId, bookmarkId)) {
                            this.bookmarkDb.insertTagLink(labelId, bookmarkId);
                        }
                        index++;
                    }
                } else {
                    length = bookmarkIds.length;
                    index = 0;
                    while (index < length) {
                        bookmarkId = bookmarkIds[index];
                        this.bookmarkDb.deleteTagLink(labelId, bookmarkId);
                        index++;
                    }
                }
            }
            this.prefsStore.commitTransaction();
            if (this.actionMode != null) {
                this.actionMode.finish();
            }
            this.bookmarkCursor = queryBookmarks(this.selectedLabelId, this.priceFilter, sortOrders[this.sortIndex]);
            this.cursorCallback.onValue(0, this.bookmarkCursor);
        } catch (SQLException e) {
            this.prefsStore.endTransaction();
            ToastMessage messageEvent = new ToastMessage();
            messageEvent.text = this.appContext.getString(R.string.error_occurred);
            EventBusProvider.getInstance().post(messageEvent);
        }
    }

    /**
     * Deletes each package row and its tag links inside a begin/commit pair for that id. When z is
     * false, the cached icon named <id>.png inside file is removed as well, and z true keeps the
     * image files. Example: ids {12} with z false deletes file/12.png if it exists. After the
     * loop, one "deleted" toast is posted and the list reloads.
     */
    public final void deleteBookmarksAndFiles(long[] ids, boolean z, File file) {
        try {
            for (long id : ids) {
                this.prefsStore.beginTransaction();
                this.bookmarkDb.deletePackage(id);
                this.bookmarkDb.deleteTagLinksByDetail(id);
                this.prefsStore.commitTransaction();
                if (!z) {
                    File file2 = new File(file, id + ".png");
                    if (file2.exists()) {
                        file2.delete();
                    }
                }
            }
            Object[] messageArgs = new Object[]{Integer.valueOf(R.string.deleted_package)};
            if (messageArgs.length > 0) {
                int intValue = ((Integer) messageArgs[0]).intValue();
                ToastMessage messageEvent = new ToastMessage();
                messageEvent.text = this.appContext.getString(intValue);
                EventBusProvider.getInstance().post(messageEvent);
            }
            if (this.actionMode != null) {
                this.actionMode.finish();
            }
            this.bookmarkCursor = queryBookmarks(this.selectedLabelId, this.priceFilter, sortOrders[this.sortIndex]);
            this.cursorCallback.onValue(0, this.bookmarkCursor);
        } catch (SQLException e) {
            // If an SQLException stops the loop, the ids handled in earlier iterations have
            // already been committed; endTransaction closes the transaction that was in progress.
            this.prefsStore.endTransaction();
            ToastMessage errorEvent = new ToastMessage();
            errorEvent.text = this.appContext.getString(R.string.error_occurred);
            EventBusProvider.getInstance().post(errorEvent);
        }
    }

    /**
     * Builds the multi-choice label dialog. itemNames holds every tag name plus a final "new
     * label" entry, and labelIds holds the matching ids with the default 0 in that last slot.
     * Preselection comes from checkedLabelIds when it is given; otherwise a label is checked if it
     * is linked to any of bookmarkIds. Example: 3 tags give arrays of length 6 with the tags in
     * slots 2..4, and 4 dialog items after the copy.
     */
    public final void showLabelPicker(long[] bookmarkIds, long[] checkedLabelIds) {
        Cursor queryAllTags = this.bookmarkDb.queryAllTags();
        // the first two slots stay unused, the last one holds the "new label" entry
        long[] allIds = new long[(queryAllTags.getCount() + 3)];
        String[] allNames = new String[(queryAllTags.getCount() + 3)];
        int i = 2;
        while (queryAllTags.moveToNext()) {
            allIds[i] = queryAllTags.getLong(0);
            allNames[i] = queryAllTags.getString(1);
            i++;
        }
        queryAllTags.close();
        allNames[allIds.length - 1] = this.appContext.getString(R.string.new_label);
        long[] labelIds = new long[(allIds.length - 2)];
        String[] itemNames = new String[(allIds.length - 2)];
        boolean[] checked = new boolean[(allIds.length - 2)];
        System.arraycopy(allIds, 2, labelIds, 0, labelIds.length);
        System.arraycopy(allNames, 2, itemNames, 0, itemNames.length);
        for (int i2 = 0; i2 < labelIds.length; i2++) {
            if (checkedLabelIds == null) {
                for (long bookmarkId : bookmarkIds) {
                    if (this.bookmarkDb.hasTagLink(labelIds[i2], bookmarkId)) {
                        checked[i2] = true;
                        break;
                    }
                }
            } else {
                for (long checkedId : checkedLabelIds) {
                    if (labelIds[i2] == checkedId) {
                        checked[i2] = true;
                        break;
                    }
                }
            }
        }
        // The dialog preselects by item index, so the checked flags become a list of positions;
        // checked {true,false,true,false} gives {0,2}.
        ArrayList arrayList = new ArrayList();
        for (int i3 = 0; i3 < checked.length; i3++) {
            if (checked[i3]) {
                arrayList.add(Integer.valueOf(i3));
            }
        }
        // ListSelectionCallback and ConfirmDialogCallback receive the same checked array and
        // labelIds. alwaysCallMultiChoiceCallback makes the list callback fire on each toggle, not
        // only when the dialog is confirmed.
        new MaterialDialog.Builder(this.activity).title(R.string.labels).items(itemNames).itemsCallbackMultiChoice((Integer[]) arrayList.toArray(new Integer[0]), new ListSelectionCallback(this, labelIds.length, bookmarkIds, checked, labelIds)).positiveText(R.string.ok).negativeText(R.string.cancel).callback(new ConfirmDialogCallback(this, bookmarkIds, labelIds.length, labelIds, checked)).alwaysCallMultiChoiceCallback().show();
    }

    @Override
    public final void onProgress(Object... values) {
        Integer[] numbers = (Integer[]) values;
        UpdateDialogMessage progressEvent = new UpdateDialogMessage();
        progressEvent.message = numbers[0].intValue();
        EventBusProvider.getInstance().post(progressEvent);
    }

    @Override
    public final void onStart() {
        ShowDialogMessage progressEvent = new ShowDialogMessage();
        progressEvent.titleResId = R.string.please_wait;
        progressEvent.message = R.string.checking_updates;
        progressEvent.max = this.totalCount;
        progressEvent.indeterminate = false;
        progressEvent.cancelable = true;
        progressEvent.cancelListener = new CancelLoadingAction(this);
        progressEvent.positiveResId = R.string.stop;
        progressEvent.clickListener = new CancelSearchAction(this);
        EventBusProvider.getInstance().post(progressEvent);
    }

    /**
     * Rebuilds the drawer adapter from scratch: the fixed entries, one row per tag from
     * queryAllTags, then the new-label, settings, about and donate entries. The last
     * NavigationItem argument is the filter id that LabelFilterAction later stores in
     * selectedLabelId: -1 all, -2 updates, -3 new price, -4 not found, -5 recent, 0 no label, and
     * the tag's own id for each tag row.
     */
    public final void refreshDrawer() {
        ArrayList arrayList = new ArrayList();
        arrayList.add(NavigationItem.HEADER);
        arrayList.add(new NavigationItem(0, this.appContext.getString(R.string.all_bookmarks_label), this.labelSelectAction, R.drawable.ic_bookmark_black_24dp, -1));
        arrayList.add(NavigationItem.DIVIDER);
        arrayList.add(new NavigationItem(0, this.appContext.getString(R.string.updates), this.labelSelectAction, R.drawable.ic_play_download_black_24dp, -2));
        arrayList.add(new NavigationItem(0, this.appContext.getString(R.string.new_price), this.labelSelectAction, R.drawable.ic_coin_black_24dp, -3));
        arrayList.add(new NavigationItem(0, this.appContext.getString(R.string.not_found), this.labelSelectAction, R.drawable.ic_report_black_24dp, -4));
        arrayList.add(new NavigationItem(0, this.appContext.getString(R.string.recent_bookmarked), this.labelSelectAction, R.drawable.ic_grade_black_24dp, -5));
        arrayList.add(new NavigationItem(0, this.appContext.getString(R.string.not_set), this.labelSelectAction, R.drawable.ic_label_outline_black_24dp, 0));
        arrayList.add(new NavigationItem(this.appContext.getString(R.string.all_labels)));
        Cursor queryAllTags = this.bookmarkDb.queryAllTags();
        while (queryAllTags.moveToNext()) {
            arrayList.add(new NavigationItem(1, queryAllTags.getString(1), this.labelSelectAction, R.drawable.ic_label_black_24dp, queryAllTags.getLong(0)));
        }
        queryAllTags.close();
        arrayList.add(new NavigationItem(this.appContext.getString(R.string.new_label), this.newLabelAction, R.drawable.ic_add_black_24dp));
        arrayList.add(NavigationItem.DIVIDER);
        arrayList.add(new NavigationItem(this.appContext.getString(R.string.settings), new OpenPreferencesAction(this), R.drawable.ic_settings_black_24dp));
        arrayList.add(new NavigationItem(this.appContext.getString(R.string.preference_about), new OpenAboutAction(this), R.drawable.ic_help_black_24dp));
        arrayList.add(new NavigationItem(this.appContext.getString(R.string.donate), this.donateAction, R.drawable.ic_thumb_up_black_24dp).setTintPrimary());
        this.activity.drawerList.setAdapter(new NavigationDrawerAdapter(Objects.requireNonNull(this.activity), this.activity, (NavigationItem[]) arrayList.toArray(new NavigationItem[0])));
    }
}
