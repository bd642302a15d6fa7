/*
 * Exercises the bookmark list's update check and the automatic-check setting under Robolectric,
 * against a local store server started before each test. Each test seeds bookmarks through a
 * MarketDao opened on the shared application, opens the list screen and presses the check button.
 * It then polls the controller's update task until it finishes, so assertions run only after the
 * background fetch and its main-thread callbacks are done. The activity controller is kept in a
 * field so teardown can destroy whichever screen a test opened, and only then stop the store.
 */
package renlanix.android.marketmarks.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.preference.Preference;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.blogspot.jddevelop.android.marketmarks.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;


import renlanix.android.marketmarks.Fixtures;
import renlanix.android.marketmarks.database.MarketDao;
import renlanix.android.marketmarks.database.PackageDetailsCursor;
import renlanix.android.marketmarks.store.StoreServer;

@RunWith(RobolectricTestRunner.class)
public class CheckUpdatesTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final MarketDao dao = new MarketDao(app);
    private StoreServer store;
    /**
     * Set by openList or by the settings test. Teardown destroys it only when it is non-null, so a
     * test that never opens a screen skips that step.
     */
    private ActivityController<?> screen;

    @Before
    public void startTheStore() throws Exception {
        // Fixture state is reset before the store starts and before the dao is opened, so each
        // test begins with only the bookmarks it adds itself; the progress maximum of 3 below
        // depends on this.
        Fixtures.reset();
        store = Fixtures.startStore();
        dao.open();
    }

    @After
    public void stopTheStore() {
        if (screen != null) screen.pause().stop().destroy(); // its handlers leave the shared event bus
        Fixtures.stopStore(store);
    }



    private BookmarkListActivity openList() {
        // setup() drives the activity through create, start and resume. Idling the main looper
        // afterwards lets work posted during start-up run before the test touches any view.
        screen = Robolectric.buildActivity(BookmarkListActivity.class).setup();
        ShadowLooper.idleMainLooper();
        return (BookmarkListActivity) screen.get();
    }

    private static void awaitRefresh(BookmarkListActivity list) throws InterruptedException {
        // Polls at most 600 times with a 20 ms sleep, about 12 seconds, idling the main looper
        // each round so the task's main-thread callbacks can run. On timeout it returns silently
        // and leaves the assertions that follow to fail. updateTask must already be set, so call
        // this only after the check has started.
        for (int i = 0; i < 600 && list.controller.updateTask.getStatus() != AsyncTask.Status.FINISHED; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    @Test
    public void theButtonChecksEveryListedBookmarkWithAProgressDialogAndSumsUp() throws Exception {
        long notepad = Fixtures.add(dao, "com.example.notepad", "1.2.2", "2024-01-01", "0");
        long weather = Fixtures.add(dao, "com.example.weather", "4.0.1", "2024-03-15", "$0.99");
        long gone = Fixtures.add(dao, "com.example.gone", "1.0", "2024-01-01", "0");
        BookmarkListActivity list = openList();

        list.findViewById(R.id.check_updates).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.getButton(AlertDialog.BUTTON_POSITIVE)); // stop
        // The progress bar is the first child of the first child of the dialog's custom view. Its
        // maximum equals the number of bookmarks being checked, here all three.
        ProgressBar bar = (ProgressBar) ((ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0)).getChildAt(0);
        assertEquals(3, bar.getMax());
        awaitRefresh(list);

        // Progress reaches the maximum and the dialog closes on its own once every bookmark has
        // been checked.
        assertEquals(3, bar.getProgress());
        assertFalse(dialog.isShowing());
        // There is one bookmark for each outcome: notepad gets a newer version, weather a changed
        // price, and gone is not found in the store.
        assertEquals("1 updated\n1 with a new price\n1 not found", ShadowToast.getTextOfLatestToast());
        // The first row of this query, ordered by title, must be notepad. It carries the new
        // version, the changes text and a stored icon, which shows the update was written back to
        // the database.
        PackageDetailsCursor updated = dao.queryPackages(-2, 0, "title");
        assertTrue(updated.moveToNext());
        assertEquals(notepad, updated.getId());
        assertEquals("1.2.3", updated.getVersion());
        assertTrue(updated.getWhatsNew().contains("Faster sync."));
        assertNotNull(dao.getPackageIcon(notepad));
        assertEquals("$1.99", Fixtures.row(dao, weather).getPrice());
        // The price held before the check is kept as the old price, next to the new one.
        assertEquals("$0.99", Fixtures.row(dao, weather).getOldPrice());
        // The bookmark missing from the store is left with status 2.
        assertEquals(2, Fixtures.row(dao, gone).getStatus());
    }

    @Test
    public void offlineTheButtonOnlySaysThereIsNoConnection() throws Exception {
        Fixtures.add(dao, "com.example.notepad", "1.2.2", "2024-01-01", "0");
        // Reports a disconnected Wi-Fi network as the active one, so the check stops at its
        // connectivity test.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        BookmarkListActivity list = openList();

        list.findViewById(R.id.check_updates).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("No network connection.", ShadowToast.getTextOfLatestToast());
        // When offline no update task is ever created, which is why updateTask stays null.
        assertNull(list.controller.updateTask);
    }

    @Test
    public void inSelectionModeOnlyTheSelectedBookmarksAreChecked() throws Exception {
        Fixtures.add(dao, "com.example.notepad", "1.2.2", "2024-01-01", "0");
        long weather = Fixtures.add(dao, "com.example.weather", "4.0.0", "2024-01-01", "$0.99");
        BookmarkListActivity list = openList();
        // A ListView in a Robolectric run has no size and creates no row views until it is
        // measured and laid out. Without this step getChildAt(0) would return null.
        list.bookmarkList.measure(0, 0);
        list.bookmarkList.layout(0, 0, 1080, 1920);

        list.bookmarkList.getChildAt(0).findViewById(R.id.app_icon).performClick(); // notepad, sorted by title
        list.findViewById(R.id.check_updates).performClick();
        awaitRefresh(list);

        // Only the selected notepad is checked and counted, and weather keeps version 4.0.0.
        // Finishing the check also ends the selection mode.
        assertEquals("1 updated", ShadowToast.getTextOfLatestToast());
        assertEquals("4.0.0", Fixtures.row(dao, weather).getVersion());
        assertNull(list.controller.actionMode);
    }

    @Test
    public void stopCancelsTheCheckBeforeAnyBookmarkChanges() throws Exception {
        long notepad = Fixtures.add(dao, "com.example.notepad", "1.2.2", "2024-01-01", "0");
        ShadowPausedAsyncTask.overrideExecutor(task -> { }); // the fetch has not begun when stop is pressed
        BookmarkListActivity list = openList();
        list.findViewById(R.id.check_updates).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();

        // Pressing stop cancels the task before it ever runs. No toast appears and the stored
        // version stays 1.2.2.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(dialog.isShowing());
        assertTrue(list.controller.updateTask.isCancelled());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("1.2.2", Fixtures.row(dao, notepad).getVersion());
    }

    @Test
    public void tickingTheAutomaticCheckSetsTheSixHourAlarmAndUntickingCancelsIt() {
        screen = Robolectric.buildActivity(PreferenceActivity.class).setup();
        ShadowLooper.idleMainLooper();
        PreferenceActivity settings = (PreferenceActivity) screen.get();
        ListView prefs = settings.settingsFragment.getView().findViewById(android.R.id.list);
        Preference box = settings.findPreference("checkupdatesautomatically");
        int position = 0;
        while (prefs.getAdapter().getItem(position) != box) position++;
        AlarmManager alarms = app.getSystemService(AlarmManager.class);

        // Clicking the list row, rather than calling setChecked, runs the preference's own click
        // handling, and that is what schedules or cancels the alarm.
        prefs.performItemClick(null, position, 0);
        // The repeating interval must be six hours: 6 × 3,600,000 = 21,600,000 ms.
        assertEquals(AlarmManager.INTERVAL_HOUR * 6, shadowOf(alarms).getNextScheduledAlarm().getIntervalMs());

        prefs.performItemClick(null, position, 0);
        // The second click unticks the box, and afterwards no alarm remains scheduled.
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
    }
}
