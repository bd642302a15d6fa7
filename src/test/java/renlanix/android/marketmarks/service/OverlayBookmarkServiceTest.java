/*
 * Drives OverlayBookmarkService as it runs after a link is shared to NewBookmarkActivity. The
 * activity starts the service, and the test builds the service from that started intent and calls
 * onHandleIntent itself. It then idles the main looper so the result toast can be read. A local
 * StoreServer from Fixtures answers the store lookups, and the MarketDao opened in setUp checks
 * what was saved. The tests cover both link kinds, every outcome message, and a tap on the
 * floating button that hands the link to BookmarkInfoActivity before the lookup ends.
 */
package renlanix.android.marketmarks.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import renlanix.android.marketmarks.Fixtures;
import renlanix.android.marketmarks.MarketMarks;
import renlanix.android.marketmarks.database.MarketDao;
import renlanix.android.marketmarks.database.PackageDetailsCursor;
import renlanix.android.marketmarks.store.StoreServer;
import renlanix.android.marketmarks.view.activities.BookmarkInfoActivity;
import renlanix.android.marketmarks.view.activities.NewBookmarkActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OverlayBookmarkServiceTest {

    /**
     * Prefix of a store details link. Tests append the package's last segment, so "weather" gives
     * com.example.weather.
     */
    private static final String PLAY = "https://play.google.com/store/apps/details?id=com.example.";
    private final Application app = RuntimeEnvironment.getApplication();
    private final MarketDao dao = new MarketDao(app);
    private StoreServer store;

    @Before
    public void setUp() throws Exception {
        Fixtures.reset();
        dao.open();
        store = Fixtures.startStore();
    }

    @After
    public void tearDown() {
        Fixtures.stopStore(store);
    }

    private static Intent share(String text, String subject) {
        return new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, text).putExtra(Intent.EXTRA_SUBJECT, subject);
    }

    /** Shares as the system does; creates the service NewBookmarkActivity starts. */
    private OverlayBookmarkService start(Intent intent) {
        Robolectric.buildActivity(NewBookmarkActivity.class, intent).setup();
        Intent started = shadowOf(app).getNextStartedService();
        // Fails early if the activity started anything other than the overlay service.
        assertEquals(OverlayBookmarkService.class.getName(), started.getComponent().getClassName());
        OverlayBookmarkService service = Robolectric.buildService(OverlayBookmarkService.class, started).create().get();
        // Kept in the service's intent field so that run and the tap test can pass the same intent
        // to onHandleIntent.
        service.intent = started;
        return service;
    }

    private String run(Intent intent) {
        OverlayBookmarkService service = start(intent);
        // onHandleIntent runs on the test thread here, so the lookup and the save finish before
        // the looper is idled.
        service.onHandleIntent(service.intent);
        // The toast is posted through the main looper; one second of idling lets it appear before
        // it is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return ShadowToast.getTextOfLatestToast();
    }

    private PackageDetailsCursor saved(String packageName) {
        PackageDetailsCursor row = dao.getPackageByName(packageName);
        // moveToNext both positions the cursor and proves the package row exists.
        assertTrue(row.moveToNext());
        return row;
    }

    @Test
    public void sharedPlayAndXposedLinksAreSavedFromTheStore() {
        assertEquals("Bookmarked: Example Weather Pro", run(share(PLAY + "weather", null)));
        PackageDetailsCursor weather = saved("com.example.weather");
        assertEquals("Example Weather Pro", weather.getTitle());
        assertEquals("4.0.1", weather.getVersion());
        assertEquals("$1.99", weather.getPrice());
        // Reads the stored icon back through MarketMarks.loadBitmap and samples one pixel, tying
        // the saved icon to the one the store served.
        assertEquals(0xFFFF9800, MarketMarks.loadBitmap(app, dao, weather.getIconChecksum(), weather.getId()).getPixel(5, 5));

        assertEquals("Bookmarked: Example Tweaks", run(share("http://repo.xposed.info/module/com.example.xposed.tweaks", null)));
        PackageDetailsCursor tweaks = saved("com.example.xposed.tweaks");
        assertEquals("Example Tweaks", tweaks.getTitle());
        assertEquals("Jane Example", tweaks.getVersion());
        assertEquals("0", tweaks.getPrice());
        assertEquals("2", tweaks.getString(11));
    }

    @Test
    public void eachOutcomeHasItsMessage() {
        // Stored first, so the market link below takes the already-bookmarked path.
        dao.insertPackage("com.example.notepad", "Example Notepad", 0L, "1.2.3", null, "0", null, 1, 1L);
        assertEquals("This app has already been bookmarked.",
                run(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.notepad"))));
        // The older market host is accepted too; the store has no such package, so the not-found
        // message is shown.
        assertEquals("The app was not found in the store.", run(share("https://market.android.com/details?id=com.example.unknown", null)));
        // A link that carries no package id gets the retrieve message.
        assertEquals("Unable to retrieve the app data.", run(share("https://example.com/", null)));
        // With the server stopped, a link that would otherwise be found now fails with the generic
        // error.
        store.stop();
        assertEquals("An error occurred.", run(share(PLAY + "maps", null)));

        // No active network gives its own message for the same link.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertEquals("No network connection.", run(share(PLAY + "maps", null)));
        // Even without a network, a subject holding a quoted title is enough: the quoted text
        // becomes the title and the bookmark is saved.
        assertEquals("Bookmarked: Example Maps", run(share(PLAY + "maps", "Get \"Example Maps\" now")));
        assertEquals("Example Maps", saved("com.example.maps").getTitle());
    }

    @Test
    public void aTapBeforeTheResultOpensTheInfoScreenInstead() throws Exception {
        OverlayBookmarkService service = start(share(PLAY + "notepad", null));
        // The lookup runs on a worker thread so the test thread stays free to tap the floating
        // button while the lookup is still in progress.
        Thread worker = new Thread(() -> service.onHandleIntent(service.intent));
        worker.start();
        // Half a second of real time and an idled looper give the service time to set up its
        // floating button before the tap.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        service.fabButton.performClick();
        // After the worker ends, nothing may have been saved and no toast shown, because the tap
        // took over.
        worker.join();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(BookmarkInfoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(PLAY + "notepad", opened.getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(dao.hasPackage("com.example.notepad"));
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
