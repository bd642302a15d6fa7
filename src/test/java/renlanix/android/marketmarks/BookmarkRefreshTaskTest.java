/*
 * Robolectric tests of update checking against a StoreServer started through Fixtures, which
 * points NetworkUtils at it. refresh runs a BookmarkRefreshTask over the given ids and returns its
 * LoadStatus summary. The other tests go through CheckUpdatesReceiver and the boot broadcast,
 * idling the main looper so posted work completes before the asserts.
 */
package renlanix.android.marketmarks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Map;

import renlanix.android.marketmarks.database.MarketDao;
import renlanix.android.marketmarks.store.StoreServer;
import renlanix.android.marketmarks.view.activities.BookmarkListActivity;

@RunWith(RobolectricTestRunner.class)
public class BookmarkRefreshTaskTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The dao is built with the test's application; dao.open runs in startTheStore after
     * Fixtures.reset has cleared earlier static state.
     */
    private final MarketDao dao = new MarketDao(app);
    private StoreServer store;

    @Before
    public void startTheStore() throws Exception {
        Fixtures.reset();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // the refresh runs at once, its results wait on the main looper
        store = Fixtures.startStore();
        dao.open();
    }

    @After
    public void stopTheStore() {
        Fixtures.stopStore(store);
    }



    private String refresh(long... ids) throws Exception {
        // With the executor running tasks inline, get returns the doInBackground result at once;
        // it is cast to LoadStatus and rendered with getSummary.
        return ((LoadStatus) new BookmarkRefreshTask(app, ids).execute().get()).getSummary(app);
    }

    @Test
    public void theAlarmBroadcastNotifiesOnlyWhenABookmarkChanged() throws Exception {
        Fixtures.add(dao, "com.example.notepad", "1.2.3", "2024-05-01", "0");
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        new CheckUpdatesReceiver().onReceive(app, new Intent(app, CheckUpdatesReceiver.class));
        ShadowLooper.idleMainLooper();
        // With the store unchanged, the first broadcast posts no notification; one appears only
        // after store.put changes the version.
        assertEquals(0, shadowOf(notifications).size());

        store.put("com.example.notepad", Map.of("version", "1.2.4"));
        new CheckUpdatesReceiver().onReceive(app, new Intent(app, CheckUpdatesReceiver.class));
        ShadowLooper.idleMainLooper();

        // Notification id 1 carries the getSummary text, here the single line for changedCount 1,
        // and its content intent opens BookmarkListActivity.
        Notification notification = shadowOf(notifications).getNotification(1);
        assertEquals("Market Marks", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("1 updated", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(BookmarkListActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void onBootTheSixHourAlarmIsSetOnlyWhenAutomaticChecksAreOn() {
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        // The preference is unset at first, so boot schedules nothing.
        assertNull(shadowOf(alarms).getNextScheduledAlarm());

        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("checkupdatesautomatically", true).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        // Once checkupdatesautomatically is true, boot schedules a repeating alarm every six hours
        // whose operation targets CheckUpdatesReceiver.
        assertEquals(AlarmManager.INTERVAL_HOUR * 6, alarm.getIntervalMs());
        assertEquals(CheckUpdatesReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void notFoundOnceIsSkippedAfterwardsAndOnlyRealChangesCount() throws Exception {
        long gone = Fixtures.add(dao, "com.example.gone", "1.0", "2024-01-01", "0");
        long maps = Fixtures.add(dao, "com.example.maps", "端末により異なります", "2024-06-20", "0");
        long tweaks = Fixtures.add(dao, "com.example.xposed.tweaks", "Jane Example", "2024-01-01", "0");
        long weather = Fixtures.add(dao, "com.example.weather", "4.0.1", "2024-03-15", "$2.49");

        // This is getSummary with changedCount 1, priceChangedCount 1, ignoredCount 1 and no
        // error, giving three lines; the rows below show which bookmark got which status.
        assertEquals("1 updated\n1 with a new price\n1 not found", refresh(gone, maps, tweaks, weather));
        assertEquals(2, Fixtures.row(dao, gone).getStatus());
        assertEquals(1, Fixtures.row(dao, maps).getStatus()); // the Japanese "varies with device" is no change
        assertEquals(0, Fixtures.row(dao, tweaks).getStatus()); // found in the Xposed repository, updated there
        // The new price replaces the stored one, and the previous value moves to the old price.
        assertEquals("$1.99", Fixtures.row(dao, weather).getPrice());
        assertEquals("$2.49", Fixtures.row(dao, weather).getOldPrice());
        assertEquals(1, Fixtures.row(dao, weather).getStatus());

        // On the second run the bookmark left at status 2 is not counted as not found again. The
        // summary is just the zero updated line, and both statuses stay as they were.
        assertEquals("0 updated", refresh(gone, tweaks));
        assertEquals(2, Fixtures.row(dao, gone).getStatus());
        assertEquals(0, Fixtures.row(dao, tweaks).getStatus());
    }

    @Test
    public void anUnreachableStoreCountsAnErrorAndChangesNothing() throws Exception {
        long notepad = Fixtures.add(dao, "com.example.notepad", "1.2.2", "2024-01-01", "0");
        store.stop();

        // With the store stopped the fetch fails, so hasError is set with errorCount 1 and the
        // error line is added. Version and status stay as Fixtures.add wrote them.
        assertEquals("0 updated\n1 errors", refresh(notepad));
        assertEquals("1.2.2", Fixtures.row(dao, notepad).getVersion());
        assertEquals(1, Fixtures.row(dao, notepad).getStatus());
    }

    @Test
    public void thePriceIsConvertedIntoTheChosenCurrency() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pricecurrency", "EUR").commit();
        shadowOf(app.getSystemService(TelephonyManager.class)).setNetworkCountryIso("us");
        long weather = Fixtures.add(dao, "com.example.weather", "4.0.1", "2024-03-15", "$1.99");

        // Converting the stored dollar price counts as a price change but not as an update, hence
        // "0 updated" plus the price line.
        assertEquals("0 updated\n1 with a new price", refresh(weather));
        // 0.92 × 1.99 = 1.8308, shown to two decimals with the euro sign.
        assertEquals("€1.83", Fixtures.row(dao, weather).getPrice()); // 1.99 USD at 0.92 EUR a dollar
        assertEquals("$1.99", Fixtures.row(dao, weather).getOldPrice());
    }
}
