/*
 * Tests BookmarkListActivity, the main list of bookmarks, with rows written through MarketDao
 * before the screen is built. It checks how each row renders its price, date, version, notes,
 * labels, icon and status colour. It checks how the navigation drawer filters the list and
 * creates, renames and removes labels, and how the sort and price-filter dialogs requery, with the
 * sort kept across a restart. It also covers what a tap and the row's slide-out menu do, and
 * multi-selection through the action mode. Helpers read row views after idling the main looper and
 * drive the latest AlertDialog.
 */
package renlanix.android.marketmarks.view.activities;

import static android.app.AlertDialog.BUTTON_NEUTRAL;
import static android.app.AlertDialog.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;
import static java.nio.charset.StandardCharsets.UTF_8;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.ActionMode;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.blogspot.jddevelop.android.marketmarks.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Calendar;

import renlanix.android.marketmarks.Fixtures;
import renlanix.android.marketmarks.MarketMarks;
import renlanix.android.marketmarks.database.MarketDao;
import renlanix.android.marketmarks.database.PackageDetailsCursor;
import renlanix.android.marketmarks.store.StoreServer;
import renlanix.android.marketmarks.util.FileUtils;

/**
 * Rows are read with getChildAt, which sees only attached views, so the screen must be tall enough
 * to attach them all.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // every row in sight
public class BookmarkListActivityTest {
    /**
     * Calendar.Builder counts months from zero. The value is the bookmark date in most rows and
     * the base of the sort test's dates.
     */
    private static final long MAY_1 = new Calendar.Builder().setDate(2024, 4, 1).setTimeOfDay(12, 0, 0).build().getTimeInMillis();
    private final Context app = RuntimeEnvironment.getApplication();
    private final MarketDao dao = new MarketDao(app);
    private ActivityController<BookmarkListActivity> screen;
    private BookmarkListActivity list;

    @Before
    public void openTheDatabase() {
        Fixtures.reset();
        dao.open();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // icon loads and refreshes run at once
    }

    @After
    public void closeTheScreen() { // its pause takes its handlers off the shared event bus
        if (screen != null) screen.pause().stop().destroy();
    }

    /** A bookmark as a refresh leaves it; status 0 updated, 1 seen, 2 not found; repo 2 Xposed. */
    private long add(String pkg, String title, long date, String version, String price, String old, String notes, int status, int repo, String whatsNew) {
        // insertPackage alone cannot set the status, old price or what's-new text, so the row is
        // written again with updatePackage, repeating the shared fields.
        long id = dao.insertPackage(pkg, title, date, version, null, price, notes, repo, System.currentTimeMillis());
        dao.updatePackage(id, pkg, title, date, version, status, null, price, old, notes, repo, whatsNew, 0);
        return id;
    }

    private long add(String pkg, String title, int status, int repo, String whatsNew) {
        // Defaults: the shared date, version 1.0, price 0, and no old price or notes.
        return add(pkg, title, MAY_1, "1.0", "0", null, null, status, repo, whatsNew);
    }

    private void launch() {
        // setup runs create through resume, so the list is queried with whatever rows the test
        // added beforehand.
        screen = Robolectric.buildActivity(BookmarkListActivity.class).setup();
        list = screen.get();
    }

    private View view(int row, int id) {
        // Idles first so queued list updates are applied. The row index is a child index, which
        // matches the adapter position only while the list is at its top.
        idleMainLooper();
        return list.bookmarkList.getChildAt(row).findViewById(id);
    }

    private String texts(int row, int... ids) {
        String s = "";
        // Joins the text of each view with a bar; price and old price, for example, give 1,99
        // €|0,99 €. substring(1) drops the leading bar.
        for (int id : ids) s += "|" + ((TextView) view(row, id)).getText();
        return s.substring(1);
    }

    private int colour(int row, int id) {
        // Status and selection are shown as ColorDrawable backgrounds, so the colour is read
        // straight off the view.
        return ((ColorDrawable) view(row, id).getBackground()).getColor();
    }

    private int iconWidth(int row) {
        // Width of the bitmap behind the row icon, which tells a saved icon apart from the drawn
        // letter.
        return ((BitmapDrawable) ((ImageView) view(row, R.id.app_icon)).getDrawable()).getBitmap().getWidth();
    }

    /**
     * Titles of all rows in list order, separated by spaces.
     */
    private String titles() {
        String s = "";
        for (int i = 0; i < list.bookmarkList.getCount(); i++) s += " " + texts(i, R.id.title);
        return s.trim();
    }

    private int status(long id) {
        PackageDetailsCursor c = dao.getPackageById(id);
        // -1 stands for a row that no longer exists.
        int status = c.moveToNext() ? c.getStatus() : -1;
        c.close();
        return status;
    }

    private Intent started() {
        return shadowOf(list).getNextStartedActivity();
    }

    private int entry(String title) {
        // Entries are matched by title, so tests do not depend on the drawer's order.
        for (int i = 0; i < list.drawerList.getCount(); i++)
            if (title.equals(((NavigationItem) list.drawerList.getItemAtPosition(i)).getTitle())) return i;
        throw new AssertionError(title);
    }

    private void drawer(String title) {
        // Home opens the drawer first; the entry is then clicked by position.
        shadowOf(list).clickMenuItem(android.R.id.home);
        list.drawerList.performItemClick(null, entry(title), 0);
        idleMainLooper();
    }

    private boolean longPress(String title) {
        // Calls the long-click listener directly and returns its result, which is true only when
        // the entry was handled.
        return list.drawerList.getOnItemLongClickListener().onItemLongClick(list.drawerList, null, entry(title), 0);
    }

    private static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static View body(int i) {
        // Child i of the latest dialog's custom view: the EditText in the label dialogs, the
        // ListView in the pickers.
        return ((ViewGroup) shadowOf(dialog()).getView()).getChildAt(i);
    }

    /**
     * Passes the same number as position and id, then idles so the choice is applied.
     */
    private static void choose(int item) {
        ((ListView) body(0)).performItemClick(null, item, item);
        idleMainLooper();
    }

    private static void press(int button) {
        dialog().getButton(button).performClick();
        idleMainLooper();
    }

    @Test
    public void eachRowShowsItsBookmark() {
        // Four rows, one per case: free with notes and two labels, a price drop, a not-found
        // repo-2 row, and an update with no date or price.
        long notepad = add("n", "Alpha", MAY_1, "1.2.3", "0", null, "my notes", 1, 1, null);
        add("w", "Beta", MAY_1, "4.0.1", "1,99 €", "0,99 €", null, 1, 1, null);
        add("x", "Delta", MAY_1, "7", null, null, null, 2, 2, null);
        add("m", "Gamma", 0, "端末により異なります", null, "0,99 €", null, 0, 1, null);
        dao.insertTagLink(dao.insertTag("Tools"), notepad);
        dao.insertTagLink(dao.insertTag("Games"), notepad);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // A real 10 by 10 PNG, so the first row shows that icon rather than a letter.
        MarketMarks.saveIcon(app, dao, notepad, png.toByteArray());
        launch();

        // Rows come out in title order.
        assertEquals("Alpha Beta Delta Gamma", titles());
        assertEquals("Free|May 1, 2024|1.2.3|my notes", texts(0, R.id.price, R.id.date, R.id.current_version, R.id.notes));
        ViewGroup labels = (ViewGroup) view(0, R.id.labels);
        // Labels appear in the order they were created and linked, Tools before Games.
        assertEquals("Tools Games", ((TextView) labels.getChildAt(0)).getText() + " " + ((TextView) labels.getChildAt(1)).getText());
        // With no old price, the strike-through field is hidden.
        assertEquals(View.GONE, view(0, R.id.old_price).getVisibility());
        assertEquals(10, iconWidth(0));
        assertEquals(list.getColor(R.color.status_default), colour(0, R.id.indicator_left));

        assertEquals("1,99 €|0,99 €", texts(1, R.id.price, R.id.old_price));
        assertTrue((((TextView) view(1, R.id.old_price)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals(View.VISIBLE, view(1, R.id.old_price).getVisibility());
        // The row with notes and labels is taller than a plain one.
        assertTrue(list.bookmarkList.getChildAt(0).getMinimumHeight() > list.bookmarkList.getChildAt(1).getMinimumHeight());
        assertEquals(list.getColor(R.color.status_new_price), colour(1, R.id.indicator_left));

        assertEquals("Xposed module", texts(2, R.id.price));
        assertEquals(list.getColor(R.color.status_delete), colour(2, R.id.indicator_left));

        // A zero date and a null price both show Unknown, and the store's version text in another
        // language is replaced by this device's varies-with-device string.
        assertEquals("Unknown|Unknown|Varies with device", texts(3, R.id.price, R.id.date, R.id.current_version));
        assertEquals(list.getColor(R.color.status_update), colour(3, R.id.indicator_left));
        assertEquals((int) (42 * list.getResources().getDisplayMetrics().density), iconWidth(3)); // the letter icon
        int[] letterColour = new int[1];
        // A Canvas subclass records the paint colour of the drawText call, so the letter's colour
        // is read without looking at pixels.
        list.tintConfig.buildRoundRect("G", 0, 0).draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                letterColour[0] = paint.getColor();
            }
        });
        assertEquals(0x99000000, letterColour[0]); // the theme's secondary text colour
    }

    @Test
    @Config(qualifiers = "+ja")
    public void aJapaneseDeviceShowsTheStoresVariesTextInJapanese() {
        // The store's English version text, which this screen shows in the device's Japanese.
        add("m", "Maps", MAY_1, "Varies with device", "0", null, null, 1, 1, null);
        launch();
        assertEquals("端末により異なります", texts(0, R.id.current_version));
    }

    @Test
    public void theDrawerFiltersAndEditsLabels() {
        long notepad = add("n", "Notepad", 1, 1, null);
        add("w", "Weather", MAY_1, "1", "2", "1", null, 0, 1, null);
        // Maps is inserted with an added time of 0 and then marked ignored, so the Not found
        // filter lists it and Recently bookmarked leaves it out.
        dao.markIgnored(dao.insertPackage("m", "Maps", 0, "1", null, "0", null, 1, 0));
        dao.insertTagLink(dao.insertTag("Tools"), notepad);
        launch();
        assertEquals("All bookmarks", list.getActionBar().getSubtitle());
        // Pairs of drawer entry and the titles it must leave. New price, for example, shows only
        // Weather, because only Weather has an old price.
        String[][] filters = {{"Updates", "Weather"}, {"New price", "Weather"}, {"Not found", "Maps"},
                {"Recently bookmarked", "Notepad Weather"}, {"No label", "Maps Weather"}, {"Tools", "Notepad"}, {"All bookmarks", "Maps Notepad Weather"}};
        for (String[] f : filters) {
            drawer(f[0]);
            assertEquals(f[0], list.getActionBar().getSubtitle());
            assertEquals(f[0], f[1], titles());
            // Choosing an entry also closes the drawer.
            assertEquals(View.GONE, list.drawerList.getVisibility());
        }
        int all = entry("All bookmarks");
        // The current filter's entry is highlighted, while the entry two below it has a
        // transparent background.
        assertEquals(0xffdbdbdb, ((ColorDrawable) list.drawerList.getAdapter().getView(all, null, list.drawerList).getBackground()).getColor());
        assertEquals(0, ((ColorDrawable) list.drawerList.getAdapter().getView(all + 2, null, list.drawerList).getBackground()).getColor());

        drawer("New label");
        ((EditText) body(0)).setText("Games");
        press(BUTTON_POSITIVE);
        assertEquals(0, list.bookmarkList.getCount()); // the new label is the filter
        assertTrue(dao.hasTag("Games"));

        shadowOf(list).clickMenuItem(android.R.id.home);
        idleMainLooper();
        AlertDialog before = dialog();
        assertFalse(longPress("Updates")); // only labels can be edited
        // A refused long press opens no dialog, so the latest dialog is still the earlier one.
        assertEquals(before, dialog());
        assertTrue(longPress("Tools"));
        assertEquals("Tools", ((EditText) body(0)).getText().toString());
        ((EditText) body(0)).setText("Work");
        press(BUTTON_POSITIVE);
        longPress("Work");
        // The editor's neutral button asks to remove the label, and confirming it unlinks the
        // label from every bookmark.
        press(BUTTON_NEUTRAL);
        assertEquals(list.getString(R.string.remove_label_msg), shadowOf(dialog()).getMessage().toString());
        press(BUTTON_POSITIVE);
        // After the removal, the list shows all three bookmarks again.
        assertEquals(3, list.bookmarkList.getCount());
        assertEquals(0, dao.queryTagsForPackage(notepad).getCount());
        assertFalse(dao.hasTag("Work"));

        // Settings and About start their activities instead of filtering.
        drawer("Settings");
        assertEquals(PreferenceActivity.class.getName(), started().getComponent().getClassName());
        drawer("About");
        assertEquals(AboutActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void sortAndPriceFilterRequeryAndTheSortIsKept() {
        // Three rows that differ in title, date, version and added time, so each sort choice gives
        // its own order.
        dao.insertPackage("a", "Alpha", MAY_1, "2", null, "0", null, 1, 1);
        dao.insertPackage("b", "Beta", MAY_1 + 1000, "1", null, "0", null, 1, 3);
        dao.insertPackage("c", "Gamma", MAY_1 - 1000, "3", null, "1,99 €", null, 1, 2);
        launch();
        // Expected order per choice: by title; by date, newest first, since Beta is 1000 ms later;
        // by added time, newest first (3, 2, 1); by version, highest first (3, 2, 1).
        String[] sorted = {"Alpha Beta Gamma", "Beta Alpha Gamma", "Beta Gamma Alpha", "Gamma Alpha Beta"};
        for (int i = 0; i < 4; i++) {
            // Menu item 2 opens the sort dialog.
            shadowOf(list).clickMenuItem(2);
            choose(i);
            assertEquals(sorted[i], titles());
        }
        String[] filtered = {"Gamma Alpha Beta", "Alpha Beta", "Gamma"};
        // Walks the price filter from choice 2 down to 0: choice 2 keeps only Gamma's paid price,
        // choice 1 the free rows, and choice 0 everything, all in the current version order.
        for (int i = 2; i >= 0; i--) {
            shadowOf(list).clickMenuItem(3);
            choose(i);
            assertEquals(filtered[i], titles());
        }
        // A fresh activity still uses the last sort, so the choice was stored rather than held
        // only in the activity.
        screen.pause().stop().destroy();
        launch();
        assertEquals("Gamma Alpha Beta", titles());
    }

    @Test
    public void aTapOpensTheStoreAndMarksTheBookmarkSeen() {
        // Forecast is an update with what's-new text, Notepad an update without it, and Tweaks a
        // not-found repo-2 row.
        long forecast = add("com.example.weather", "Forecast", 0, 1, "Hourly <b>#1</b> forecast");
        long notepad = add("com.example.notepad", "Notepad", 0, 1, null);
        long tweaks = add("com.example.xposed.tweaks", "Tweaks", 2, 2, null);
        launch();

        // Tapping an update that has what's-new text first shows that text in a dialog with a
        // checkbox.
        view(0, R.id.front).performClick();
        assertEquals(View.VISIBLE, dialog().findViewById(R.id.checkbox_layout).getVisibility());
        String page = shadowOf((WebView) dialog().findViewById(R.id.webview)).getLastLoadData().data;
        // The WebView receives base64 data, which is decoded here to find the what's-new text at
        // its end.
        assertTrue(new String(Base64.decode(page, Base64.DEFAULT), UTF_8).endsWith("Hourly <b>#1</b> forecast"));
        ((CheckBox) dialog().findViewById(R.id.checkbox)).setChecked(true);
        idleMainLooper();
        // Ticking the box starts nothing by itself.
        assertNull(started());
        // The neutral button opens the store and marks the row seen, status 1.
        press(BUTTON_NEUTRAL);
        assertEquals("market://details?id=com.example.weather", started().getDataString());
        assertEquals(1, status(forecast));

        // Without what's-new text, the tap goes straight to the store.
        view(1, R.id.front).performClick();
        Intent store = started();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.notepad", store.getDataString());
        assertEquals(1, status(notepad));

        view(2, R.id.front).performClick();
        // A repo-2 row opens its repository page instead of the store.
        assertEquals("http://repo.xposed.info/module/com.example.xposed.tweaks", started().getDataString());
        assertEquals(2, status(tweaks)); // only an update is marked seen
        // Marking rows seen removes none of them.
        assertEquals(3, list.bookmarkList.getCount());

        view(0, R.id.front).performClick(); // seen: no checkbox, and OK only closes
        assertEquals(View.GONE, dialog().findViewById(R.id.checkbox_layout).getVisibility());
        press(BUTTON_POSITIVE);
        assertNull(started());

        // Menu item 1 opens the store app, which the package manager does not know yet, so a toast
        // is shown.
        shadowOf(list).clickMenuItem(1);
        idleMainLooper();
        assertEquals(list.getString(R.string.cannot_open_market), ShadowToast.getTextOfLatestToast());
        ComponentName vending = new ComponentName("com.android.vending", "Store");
        // Registering the store component with a launcher filter lets the same menu item start it
        // by component.
        shadowOf(list.getPackageManager()).addActivityIfNotPresent(vending);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(list.getPackageManager()).addIntentFilterForActivity(vending, launcher);
        shadowOf(list).clickMenuItem(1);
        assertEquals(vending, started().getComponent());

        // With no app for the link, the share target is enabled again all the same.
        shadowOf((Application) app).checkActivities(true);
        // checkActivities(true) makes startActivity throw ActivityNotFoundException when nothing
        // resolves the link.
        assertThrows(ActivityNotFoundException.class, () -> view(1, R.id.front).performClick());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                list.getPackageManager().getComponentEnabledSetting(new ComponentName(list, NewBookmarkActivity.class)));
    }

    private void rowMenu(int button) {
        // A long press slides the row's front away to uncover its menu and hides the check-updates
        // button.
        assertTrue(view(0, R.id.front).performLongClick());
        assertEquals(View.INVISIBLE, view(0, R.id.front).getVisibility());
        assertEquals(View.INVISIBLE, list.findViewById(R.id.check_updates).getVisibility());
        view(0, button).performClick();
        idleMainLooper();
        assertEquals(View.VISIBLE, view(0, R.id.front).getVisibility()); // slid back
        assertEquals(View.VISIBLE, list.findViewById(R.id.check_updates).getVisibility());
    }

    @Test
    public void theRowMenuRefreshesLabelsEditsSharesAndRemoves() throws Exception {
        // Storage "0" writes the icon to the cache directory, so its removal can be checked at the
        // end.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("wheretosaveicons", "0").commit();
        long notepad = add("com.example.notepad", "Notepad", 1, 1, null);
        long tools = dao.insertTag("Tools");
        // One byte is enough, since only the file's existence is checked.
        MarketMarks.saveIcon(app, dao, notepad, new byte[]{1});
        File icon = new File(FileUtils.getAppCacheDir(app), notepad + ".png");
        assertTrue(icon.exists());
        // The store runs only for the update check and is stopped even if the check fails.
        StoreServer store = Fixtures.startStore();
        try {
            launch();
            rowMenu(R.id.check_update);
            // The check refreshed the row with the store's version.
            assertEquals("1.2.3", texts(0, R.id.current_version));
        } finally {
            Fixtures.stopStore(store);
        }

        rowMenu(R.id.menu_labels);
        // Ticks Tools, the first label, and saves.
        choose(0);
        press(BUTTON_POSITIVE);
        assertTrue(dao.hasTagLink(tools, notepad));
        rowMenu(R.id.menu_labels);
        choose(1); // "new label"
        ((EditText) body(0)).setText("Games");
        press(BUTTON_POSITIVE);
        press(BUTTON_POSITIVE); // the picker again, with both ticked
        assertEquals(2, dao.queryTagsForPackage(notepad).getCount());
        assertTrue(dao.hasTag("Games"));

        rowMenu(R.id.edit);
        Intent edit = started();
        assertEquals(BookmarkInfoActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(Intent.ACTION_EDIT, edit.getAction());
        // This edit intent carries the row id rather than a package name.
        assertEquals(notepad, edit.getLongExtra("com.blogspot.jddevelop.android.marketmarks.extra.DETAIL_ID", 0));

        rowMenu(R.id.share);
        Intent share = started();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.notepad", share.getStringExtra(Intent.EXTRA_TEXT));

        rowMenu(R.id.menu_remove);
        assertEquals(1, list.bookmarkList.getCount()); // not before the confirmation
        press(BUTTON_POSITIVE);
        assertEquals(0, list.bookmarkList.getCount());
        assertEquals(list.getString(R.string.deleted_package), ShadowToast.getTextOfLatestToast());
        // Removing the bookmark also deletes its icon file and its label links.
        assertFalse(icon.exists() || dao.hasTagLink(tools, notepad));
    }

    private String count() { // the title of the platform's mode
        // The platform ActionMode is read through ReflectionHelpers from the wrapper's field named
        // mode.
        return "" + ((ActionMode) ReflectionHelpers.getField(list.controller.actionMode, "mode")).getTitle();
    }

    /**
     * Items are run on the mode's own menu, as a tap in its bar would run them.
     */
    private void modeMenu(int id) {
        ((ActionMode) ReflectionHelpers.getField(list.controller.actionMode, "mode")).getMenu().performIdentifierAction(id, 0);
        idleMainLooper();
    }

    @Test
    public void selectionModeLabelsAndDeletesTheSelected() {
        long a = add("a", "Alpha", 1, 1, null), b = add("b", "Beta", 1, 1, null), c = add("c", "Gamma", 1, 1, null);
        long games = dao.insertTag("Games"), tools = dao.insertTag("Tools");
        dao.insertTagLink(games, a);
        dao.insertTagLink(games, c);
        launch();
        // Tapping an icon selects its row and starts the action mode.
        view(0, R.id.app_icon).performClick();
        view(2, R.id.app_icon).performClick();
        view(1, R.id.app_icon).performClick();
        view(2, R.id.app_icon).performClick(); // a second tap deselects
        assertEquals("2", count());
        // A selected row gets this background, and the deselected row has none.
        assertEquals(0xFFDBDBDB, colour(1, R.id.front_background));
        assertEquals(0, colour(2, R.id.front_background));
        shadowOf(list).clickMenuItem(android.R.id.home); // the drawer hides the mode but keeps the selection
        assertNull(list.controller.actionMode);
        // Closing the drawer again leaves the same two rows selected for the menu below.
        shadowOf(list).clickMenuItem(android.R.id.home);
        modeMenu(R.id.menu_labels);
        choose(0); // untick Games, ticked as a has it
        // Ticks Tools, which neither selected row had.
        choose(1);
        press(BUTTON_POSITIVE);
        // The picker applies to every selected row: Tools is added to Alpha and Beta, Games is
        // taken from Alpha, and the unselected Gamma keeps Games.
        assertTrue(dao.hasTagLink(tools, a) && dao.hasTagLink(tools, b) && !dao.hasTagLink(tools, c));
        assertTrue(!dao.hasTagLink(games, a) && dao.hasTagLink(games, c));
        // Applying the labels ends the mode and clears the selection.
        assertNull(list.controller.actionMode);
        assertTrue(list.controller.selectedIds.isEmpty());

        view(2, R.id.app_icon).performClick();
        view(2, R.id.app_icon).performClick();
        assertNull(list.controller.actionMode); // none left selected
        view(2, R.id.app_icon).performClick();
        // Select all toggles: the first use selects all three rows, the second clears them, and
        // the third selects them again for the delete.
        modeMenu(R.id.menu_select_all);
        assertEquals("3", count());
        modeMenu(R.id.menu_select_all);
        assertEquals("0", count());
        modeMenu(R.id.menu_select_all);
        // Delete asks first, and nothing is removed until the confirmation.
        modeMenu(R.id.menu_delete);
        assertEquals(3, list.bookmarkList.getCount());
        press(BUTTON_POSITIVE);
        assertEquals(0, list.bookmarkList.getCount());
        // The rows are gone from the database, not only from the list.
        assertEquals(-1, status(a));
    }
}
