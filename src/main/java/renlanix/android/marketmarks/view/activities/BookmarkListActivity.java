/*
 * Runs the bookmark list screen: onCreate builds the toolbar, the list, the navigation drawer, the
 * floating button and the ad view, creates a BookmarkListPresenter, opens its two stores and
 * registers handlers on an EventBus. The presenter is the shared state: the activity writes its
 * sort index, price filter, label id, flags and cursor, and the listener objects built here all
 * receive this activity in their constructors. onResume queries the bookmark cursor again from the
 * presenter's label, price filter and sort index, so choices made in the sort and filter dialogs
 * show up on the next resume. The order matters: onCreate must create the presenter and open the
 * stores before onResume queries, and onDestroy closes the cursor and clears the bus.
 */
package renlanix.android.marketmarks.view.activities;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ListView;

import com.blogspot.jddevelop.android.marketmarks.R;
import com.google.android.gms.ads.AdView;
import com.melnykov.fab.FloatingActionButton;

import java.io.File;
import java.util.Locale;

import renlanix.android.event.ActionListener;
import renlanix.android.event.EventBus;
import renlanix.android.event.EventBusProvider;
import renlanix.android.event.handlers.StartActivityHandler;
import renlanix.android.event.handlers.ToastHandler;
import renlanix.android.marketmarks.bookmarks.BookmarkListPresenter;
import renlanix.android.marketmarks.data.PreferenceSettings;
import renlanix.android.marketmarks.dialogs.DialogManager;
import renlanix.android.marketmarks.dialogs.InfoDialogHandler;
import renlanix.android.marketmarks.dialogs.MessageDialogHandler;
import renlanix.android.marketmarks.util.FileUtils;
import renlanix.android.marketmarks.util.XorCipher;

/**
 * Activity showing and managing the list of bookmarks.
 */
public class BookmarkListActivity extends AppCompatActivity {

    /**
     * The main list; its empty view is the android.R.id.empty view, attached in onCreate.
     */
    public ListView bookmarkList;

    /**
     * Drawer list; clicks go to a DrawerItemClickListener and long clicks to the presenter's
     * editLabelAction.
     */
    public ListView drawerList ;

    public DrawerLayout drawerLayout;

    /**
     * Created in onCreate; holds the cursor, stores, sort index, price filter, selected label and
     * flags that the other methods read and write.
     */
    BookmarkListPresenter controller;

    /**
     * Built in onCreate on the EventBusProvider instance; unregisterDelivered is called in onPause
     * and clearPending in onDestroy.
     */
    EventBus eventBus;

    /**
     * Created and synced in onCreate; the home menu item is forwarded to it.
     */
    android.support.v7.app.ActionBarDrawerToggle drawerToggle; // nav drawer
    BookmarkListBinder listBinder;

    /** The view waiting to be slid in, if any. */
    View slidingView;

    android.support.v7.view.ActionMode.Callback callback = new ActionModeCallback(this);

    /**
     * Handed to the presenter as its pending callback in onCreate.
     */
    private ActionListener listener = new AdHeightListener(this);


    /**
     * Sets the top padding of the given view, keeping the other paddings.
     */
    static void setTopPadding(View view, int topPadding) {
        // Only the top value changes; left, right and bottom are read back from the view so they
        // keep their current values.
        view.setPadding(view.getPaddingLeft(), topPadding,
                view.getPaddingRight(), view.getPaddingBottom());
    }

    /** Returns 64dp in pixels for the given activity. */
    static int dp64ToPx(BookmarkListActivity activity) {
        // Density is the dp-to-pixel factor, so a density of 2.0 gives 128; the cast drops any
        // fraction.
        return (int) (activity.getResources().getDisplayMetrics().density * 64.0F);
    }

    /** Returns the status bar height from the system resources, 0 if it isn't defined. */
    public final int getStatusBarHeight() {
        int result = 0;
        // getIdentifier returns 0 when no such resource exists, which leaves the result at 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /** Returns the action bar height from the theme, 0 if it isn't defined. */
    public final int getActionBarHeight() {
        TypedValue tv = new TypedValue();
        // resolveAttribute returns false when the theme lacks actionBarSize; otherwise tv.data
        // holds a complex dimension that is converted with the current display metrics.
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            return TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        }
        return 0;
    }

    /** Slides the pending view in from the left and shows it, if there is one. */
    final void slideInView(){
        // slidingView is cleared before animating, so a second call does nothing until another
        // view is set.
        if (slidingView != null) {
            View v = slidingView;
            slidingView = null;
            // The animation starts one display width to the left and ends at the view's own
            // position, so on a 1080px wide display it moves from -1080 to 0.
            Animation anim = new TranslateAnimation(-getWindowManager().getDefaultDisplay().getWidth(), 0f, 0f, 0f);
            anim.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
            v.startAnimation(anim);
            // The view becomes visible just after the animation starts, so it appears already
            // sliding.
            v.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Built in onCreate with the secondary text colour, a 24dp font and a 42dp square size.
     */
    com.amulyakhare.textdrawable.TextDrawable.Builder tintConfig;
    int grayColor;



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When the purchase helper's a method returns true the result stops there; only a false
        // return passes it on to the superclass.
        if (!controller.purchaseHelper.a(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The presenter rebuilds the drawer after each configuration change this activity handles
        // itself.
        controller.refreshDrawer();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView so the inflated views use
        // it.
        setTheme(R.style.OverlayAppTheme);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // On API 21 and above this flag lets the window draw the status bar background.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.package_list);

        Toolbar toolbar = (Toolbar)findViewById(R.id.dark_toolbar);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Top padding equal to the status bar height keeps the toolbar content below the
            // status bar, matching the flag set above.
            setTopPadding(toolbar, getStatusBarHeight());
        }

        setSupportActionBar(toolbar);

        // Starts on the all-bookmarks subtitle; ActionBarSubtitleListener is set as the
        // presenter's label callback further down.
        getSupportActionBar().setSubtitle(R.string.all_bookmarks_label); // reset to all
        View emptyView = findViewById(android.R.id.empty);
        bookmarkList = (ListView) findViewById(android.R.id.list);
        bookmarkList.setEmptyView(emptyView);

        // The presenter must exist before the listeners below read its editLabelAction and
        // refreshAction.
        controller = new BookmarkListPresenter(this);
        controller.setPendingCallback(listener);

        grayColor = Color.parseColor("#d3d3d3");

        TypedValue tv = new TypedValue();
        getTheme().resolveAttribute(android.R.attr.textColorSecondary, tv, true);
        // getColor uses tv.resourceId, so textColorSecondary must resolve to a colour resource
        // rather than a raw value.
        int textColorSecondary = getResources().getColor(tv.resourceId);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // applyDimension turns dp into pixels; at density 3.0 this gives 72 and 126.
        int px24 = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 24f, displayMetrics);
        int px42 = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 42f, displayMetrics);

        tintConfig = com.amulyakhare.textdrawable.TextDrawable.builder()
                .beginConfig()
                .textColor(textColorSecondary)
                .fontSize(px24)
                .width(px42)
                .height(px42)
                .endConfig();


        // drawer

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);


        drawerList = (ListView) findViewById(R.id.left_drawer);

        drawerLayout.setDrawerListener(new DrawerListenerDelegate(this));
        // The drawer starts closed whenever the activity is created.
        drawerLayout.closeDrawers();

        drawerList.setOnItemClickListener(new DrawerItemClickListener(this));
        drawerList.setOnItemLongClickListener(controller.editLabelAction);
        drawerList.setCacheColorHint(0);
        drawerList.setScrollingCacheEnabled(false);
        drawerList.setScrollContainer(false);
        drawerList.setFastScrollEnabled(true);
        drawerList.setSmoothScrollbarEnabled(true);

        // The toggle is created after the drawer listener is set and must be synced before the
        // first draw.
        drawerToggle = new BookmarkListDrawerToggle(this, this, drawerLayout);


        // syncState makes the toggle icon match the drawer's current open or closed state.
        drawerToggle.syncState();


        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.check_updates);

        // attach the fab to the list's scrolling
        fab.attachToListView(bookmarkList, new FabActionListener(this));

        // The button's click runs the presenter's refreshAction.
        fab.setOnClickListener(controller.refreshAction);


        // Both stores are opened before anything reads them; the sort index read right below
        // depends on the key-value store being open.
        controller.bookmarkDb.open(); // opening the db
        controller.keyValueStore.open();

        // get the array of alternative version names
        controller.variesWithDeviceNames = getResources().getStringArray(R.array.varies_with_device_entries);

        // sortIndex later indexes BookmarkListPresenter.sortOrders in onResume and preselects the
        // sort dialog, so the stored value must fall within that array.
        controller.sortIndex = controller.keyValueStore.getIntValue("sort_type");


        AdView mAdView = (AdView) findViewById(R.id.ad_view);

        // The ad is requested only when no file with this name exists in the app's external
        // directory; otherwise the ad view is collapsed to zero height.
        File markerFile =
                new File(FileUtils.getAppExternalDir(this), "006ca940-05a0-4c64-b1d4-c41cdb85078d");
        if (!markerFile.exists()) {
            mAdView.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
        }
        else {
            // hide the empty ad view
            mAdView.getLayoutParams().height = 0;
        }

        // -1 when the intent carries no such extra.
        controller.selectedLabelId = getIntent().getLongExtra("com.blogspot.jddevelop.android.marketmarks.extra.TAG_ID", -1);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();

        // All handlers are enqueued on the bus before the single dispatchPending call; both fab
        // handlers get the button found above.
        eventBus = new EventBus(EventBusProvider.getInstance());
        eventBus.enqueueAll(new DialogManager(this));
        eventBus.enqueue(new ToastHandler(this));
        eventBus.enqueue(new StartActivityHandler(this));
        eventBus.enqueue(new FabShowHandler(this, fab));
        eventBus.enqueue(new MessageDialogHandler(this));
        eventBus.enqueue(new InfoDialogHandler(this));
        eventBus.enqueue(new FabHideHandler(this, fab));
        eventBus.dispatchPending();

        // cursorCallback must be set here because onResume calls it with the new cursor.
        controller.cursorCallback = new BookmarkCursorListener(this);
        controller.labelCallback = new ActionBarSubtitleListener(this);



        // The decoded result is passed straight to the purchase helper constructor below.
        String decoded = XorCipher.decodeXorBase64(
                "Dio8AT8pMxsYEAEyURgBA3ETVDsZOQEWAiI6ADcSShQXPiMBehQjBwk1ITgxMgodLwwyNA8HBSVpJB8XDxksdzIrCB4TXQJnB1sXMhkRCGUDOTg7CwQiDHpXPRR3WgApKlovJz0QBiwQLycoSjInDiI3Ug0rKiUgMCs8JzoJIxo3RSYaU0oGN348ABpoPhwTMDBMKzQKGhwVPCxzdFwecx8+IEsfWX1iaDsaGUMAC2M/ExIFDBcFDmMmJhhqCglgCTM/KRABQwMuJCsVXxxQA3sGNCMwHXJmEUwHN0caOBxtGEERDDUccyYtCyAtES0gd0w/GhURQGEvTzIEVxAwcH4IAhoWX3c7Bykvdx8CQDMLEA0aCUIMNzIJVygLETwmcDteAjsSFThqMCABQB5QJxwLEDdoMgUGJFomEB53GgAvDR4xfwUrNhoSNzUbEBxmBVQxaD4MKh1jASQPUxIGdAUpDRsXACsTEjMfIhEAPWIvMjwEQwQqLS5UMABrXiBjCDI8BzcSMxc=",
                "CcuCvCrUZwjC9shDHddyXhDP");

        // After construction a PurchaseUpdateListener is registered on the helper through its a
        // method.
        controller.purchaseHelper = new com.d.a.a.a.d(this, decoded);
        controller.purchaseHelper.a(new PurchaseUpdateListener(this));
    }

    /**
     * Sets up the options menu.
     *
     * @return true always
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // Item ids 1 to 3 must match the cases in onOptionsItemSelected; item 1 is always shown in
        // the action bar.
        MenuItem scrollItem = menu.add(Menu.NONE, 1, Menu.NONE, R.string.open_market)
                .setIcon(R.drawable.ic_shop_white_24dp);
        android.support.v4.view.MenuItemCompat.setShowAsAction(scrollItem, MenuItem.SHOW_AS_ACTION_ALWAYS);

        menu.add(Menu.NONE, 2, Menu.NONE, R.string.sort);
        menu.add(Menu.NONE, 3, Menu.NONE, R.string.filter);
        return true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Closes the cursor from the last onResume.
        controller.bookmarkCursor.close();

        eventBus.clearPending();

        // The helper is set to null after its a() call, so a second onDestroy pass skips it.
        if (controller.purchaseHelper != null) {
            controller.purchaseHelper.a();
            controller.purchaseHelper = null;
        }

    }

    /**
     * Passes the clicked menu item to the relevant function.
     *
     * @return true if the click was handled, otherwise the superclass's result
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case 1: // open the market
                // The clicked menu item reaches the presenter's action wrapped in an Object array.
                controller.openMarketAction.dispatch(new Object[]{item});
                return true;

            case 2: // sort by
                // The current sortIndex preselects one of these four entries, so its values count
                // from 0 in this order: title, updated, bookmark date, current version.
                new com.afollestad.materialdialogs.MaterialDialog.Builder(this).title(R.string.sort).items(
                        new String[]{
                                getResources().getString(R.string.sort_by_title),
                                getResources().getString(R.string.sort_by_updated),
                                getResources().getString(R.string.sort_by_bookmark_date),
                                getResources().getString(R.string.sort_by_current_version)
                        })
                        .itemsCallbackSingleChoice(controller.sortIndex, new BookmarkListModeListener(this))
                        .show();
                return true;

            case 3: // filter by
                // The current priceFilter preselects the entry, so 0 is none, 1 free and 2 paid.
                new com.afollestad.materialdialogs.MaterialDialog.Builder(this).title(R.string.filter).items(
                        new String[]{
                                getResources().getString(R.string.filter_none),
                                getResources().getString(R.string.filter_by_free),
                                getResources().getString(R.string.filter_by_paid),
                        })
                        .itemsCallbackSingleChoice(controller.priceFilter, new FilterChoiceListener(this))
                        .show();
                return true;

            case android.R.id.home:
                // The home button is forwarded to the drawer toggle, and the click counts as
                // handled whatever the toggle returns.
                drawerToggle.onOptionsItemSelected(item);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();

        eventBus.unregisterDelivered();
    }

    /**
     * Reloads the settings, refreshes the bookmark list and the drawer.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Images are kept only when the icon storage setting equals 1.
        controller.keepImages =
                PreferenceSettings.getInstance(getApplicationContext()).getIconStorage() == 1;

        // Only the language codes are compared, so Japanese in any region counts; the list binder
        // then shows entry 1 of variesWithDeviceNames.
        controller.isJapanese = Locale.JAPANESE.getLanguage().equals(Locale.getDefault().getLanguage());

        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(1);

        // sortIndex picks the column to sort by; a value outside sortOrders throws
        // ArrayIndexOutOfBoundsException.
        final String colName = BookmarkListPresenter.sortOrders[controller.sortIndex];
        // A new query runs on every resume so the label, price filter and sort changes take
        // effect; the cursor is then passed to cursorCallback with 0 as its first argument.
        controller.bookmarkCursor = controller.queryBookmarks(controller.selectedLabelId, controller.priceFilter, colName);
        controller.cursorCallback.onValue(0, controller.bookmarkCursor);

        // The drawer is rebuilt on every resume as well as on configuration changes.
        controller.refreshDrawer();

        Handler h = new Handler();
        // Posting to a Handler on the main thread runs BookmarkListRefresher after onResume
        // returns rather than during it.
        h.post(new BookmarkListRefresher(this));
    }

}
