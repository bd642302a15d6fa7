/*
 * Tests BookmarkInfoActivity, the screen that shows, edits and saves one bookmark with its labels,
 * against a local StoreServer and the MarketDao opened in setUp. A shared store link makes the
 * screen fetch the package and prefill its fields, while ACTION_EDIT with a package extra loads a
 * saved row instead. Menu item 1 saves. The helpers open the screen, click menu items and pick
 * labels, idling the main looper after each step so posted results and dialogs settle before the
 * asserts.
 */
package renlanix.android.marketmarks.view.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.EditText;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import renlanix.android.marketmarks.Fixtures;
import renlanix.android.marketmarks.database.MarketDao;
import renlanix.android.marketmarks.database.PackageDetailsCursor;
import renlanix.android.marketmarks.store.StoreServer;
import renlanix.android.marketmarks.util.CursorUtils;

@RunWith(RobolectricTestRunner.class)
public class BookmarkInfoActivityTest {

    private final MarketDao dao = new MarketDao(RuntimeEnvironment.getApplication());
    private StoreServer store;

    @Before
    public void setUp() throws Exception {
        Fixtures.reset();
        dao.open();
        store = Fixtures.startStore();
        // AsyncTasks run on the calling thread, so the store fetch completes during setup rather
        // than in the background.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        Fixtures.stopStore(store);
    }

    private static BookmarkInfoActivity open(Intent intent) {
        BookmarkInfoActivity activity = Robolectric.buildActivity(BookmarkInfoActivity.class, intent).setup().get();
        // Runs the results the fetch posted, so the fields are filled when open returns.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static BookmarkInfoActivity share(String subject) {
        // The subject matters only when the fetch fails, as the fallback test shows.
        return open(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_SUBJECT, subject)
                .putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.example.notepad"));
    }

    private static void click(BookmarkInfoActivity activity, int menuItem) {
        shadowOf(activity).clickMenuItem(menuItem);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Opens the label list from the folder button and clicks the entry at the given position; the
     * last entry starts a new label instead of toggling one.
     */
    private static void pick(BookmarkInfoActivity activity, int label) {
        activity.folderButton.performClick();
        ShadowLooper.idleMainLooper();
        activity.folderList.performItemClick(null, label, label);
    }

    private PackageDetailsCursor notepad() {
        PackageDetailsCursor row = dao.getPackageByName("com.example.notepad");
        assertTrue(row.moveToNext());
        return row;
    }

    @Test
    public void aNewPackageIsFetchedEditedAndSavedWithItsLabels() {
        // One existing label, so the picker shows games at 0 and the new-label entry at 1.
        dao.insertTag("games");
        BookmarkInfoActivity activity = share(null);
        assertEquals("Example Notepad", activity.views.titleEdit.getText().toString());
        assertEquals("1.2.3", activity.views.version.getText().toString());
        assertEquals("Free", activity.views.price.getText().toString());

        activity.views.titleEdit.setText("My Notepad");
        activity.views.description.setText("for lists");
        pick(activity, 0);
        pick(activity, 1); // the last entry makes a new label
        AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
        // The new-label dialog wraps its EditText in a container inside the custom frame, hence
        // the two levels of getChildAt.
        ViewGroup body = (ViewGroup) ((ViewGroup) input.findViewById(android.R.id.custom)).getChildAt(0);
        ((EditText) body.getChildAt(0)).setText("work");
        input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Both labels appear on the button, joined by a comma and a space.
        assertEquals("games, work", activity.folderButton.getText().toString());

        // Menu item 1 is save: it shows a toast and finishes the screen.
        click(activity, 1);
        assertEquals("Bookmarked: My Notepad", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        PackageDetailsCursor saved = notepad();
        assertEquals("My Notepad", saved.getTitle());
        assertEquals("for lists", saved.getNotes());
        // The fetched icon is stored with the row even though the text fields were edited.
        assertNotNull(dao.getPackageIcon(saved.getId()));
        assertArrayEquals(new String[] {"games", "work"}, CursorUtils.readStringColumn(dao.queryTagsForPackage(saved.getId()), 0));
    }

    @Test
    public void aSavedBookmarkIsUpdatedWithItsLabels() {
        // A saved row with both labels linked, so picking entry 0 later unticks games.
        long id = dao.insertPackage("com.example.notepad", "Example Notepad", 0L, "1.2.3", null, "0", null, 1, 1L);
        dao.insertTagLink(dao.insertTag("games"), id);
        dao.insertTagLink(dao.insertTag("work"), id);
        // ACTION_EDIT loads the bookmark by package name instead of fetching it from the store.
        BookmarkInfoActivity activity = open(new Intent(Intent.ACTION_EDIT)
                .putExtra("com.blogspot.jddevelop.android.marketmarks.extra.PACKAGE", "com.example.notepad"));
        assertEquals("Example Notepad", activity.views.titleEdit.getText().toString());
        assertEquals("games, work", activity.folderButton.getText().toString());

        activity.views.titleEdit.setText("Notes");
        pick(activity, 0);
        click(activity, 1);
        assertEquals("Bookmark updated.", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertEquals("Notes", notepad().getTitle());
        // Only the work link remains after the unticked label is saved.
        assertArrayEquals(new String[] {"work"}, CursorUtils.readStringColumn(dao.queryTagsForPackage(id), 0));
    }

    @Test
    public void aFailedFetchFallsBackToTheSharedTitleAndAnEmptyTitleIsRefused() {
        // The server is stopped before the share, so the fetch fails and the error toast is shown.
        store.stop();
        // The quoted title inside the subject is what the fallback takes.
        BookmarkInfoActivity activity = share("Get \"Shared Notepad\" now");
        assertEquals("An error occurred.", ShadowToast.getTextOfLatestToast());
        assertEquals("Shared Notepad", activity.views.titleEdit.getText().toString());

        activity.views.titleEdit.setText("");
        click(activity, 1);
        assertEquals("Please enter a title.", ShadowToast.getTextOfLatestToast());
        // Besides the toast, the title label switches to the colour checked here to mark the empty
        // field.
        assertEquals(Color.parseColor("#e7492E"), activity.views.titleLabel.getCurrentTextColor());
        assertFalse(activity.isFinishing());

        // Home leaves without saving, so no row exists for the package afterwards.
        click(activity, android.R.id.home);
        assertTrue(activity.isFinishing());
        assertFalse(dao.hasPackage("com.example.notepad"));
    }
}
