/*
 * Drives the settings screen's backup, restore, folder choice, auto backup, icon storage and about
 * entries under Robolectric. AsyncTask work never runs on its own: the executor override queues
 * each task in the background list. runBackground then runs them all on the test thread and idles
 * the main looper, so completion callbacks such as toasts and dialog dismissal happen at a point
 * the test chooses. Helpers seed bookmarks directly through MarketDao and read them back as a
 * compact title/type/labels string, so restored state can be compared in a single assertion.
 */
package renlanix.android.marketmarks.view.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import renlanix.android.marketmarks.Fixtures;
import renlanix.android.marketmarks.bookmarks.IconMigrationTask;
import renlanix.android.marketmarks.database.MarketDao;
import renlanix.android.marketmarks.database.PackageDetailsCursor;
import renlanix.android.marketmarks.util.FileUtils;
import renlanix.android.marketmarks.util.SparseStringArray;
import renlanix.android.materialdirectorychooser.DirectoryChooserActivity;

@RunWith(RobolectricTestRunner.class)
public class PreferenceActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by the executor override. Tasks stay pending here until runBackground is called.
     */
    private final List<Runnable> background = new ArrayList<>();
    private MarketDao dao;
    private ActivityController<PreferenceActivity> controller;
    private PreferenceActivity settings;

    // Each test has its own application; drop the singletons that keep another test's.
    @Before
    public void setUp() {
        Fixtures.reset();
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        dao = new MarketDao(app);
        dao.open();
        controller = Robolectric.buildActivity(PreferenceActivity.class).setup();
        settings = controller.get();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        Fixtures.reset();
    }

    private void click(String key, boolean confirm) {
        Preference p = settings.findPreference(key);
        // Calls the click listener directly instead of clicking the list row. With confirm set,
        // the listener must have opened a confirmation dialog, because its positive button is
        // pressed next.
        p.getOnPreferenceClickListener().onPreferenceClick(p);
        if (confirm) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
        ShadowLooper.idleMainLooper();
    }

    private void runBackground() {
        // An index loop is used instead of for-each, so tasks queued while earlier ones run are
        // handled in the same pass without a ConcurrentModificationException.
        for (int i = 0; i < background.size(); i++) background.get(i).run();
        background.clear();
        ShadowLooper.idleMainLooper();
    }

    // Android hands a result over while the screen is paused, before onResume.
    private void receiveResult(Intent request, int resultCode, Intent result) {
        controller.pause().stop().restart();
        // The result is delivered through the shadow while the activity sits between restart and
        // resume.
        shadowOf(settings).receiveResult(request, resultCode, result);
        controller.resume();
        ShadowLooper.idleMainLooper();
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private long add(String pkg, int repoType, String label) {
        // The title is the package name without its first 12 characters, the length of
        // "com.example.", so com.example.notepad gets the title notepad.
        long id = dao.insertPackage(pkg, pkg.substring(12), 0L, "1", null, "0", null, repoType, 1L);
        // A non-null label creates a tag and links it to the new bookmark; null adds no tag.
        if (label != null) dao.insertTagLink(dao.insertTag(label), id);
        return id;
    }

    private String labels(String pkg) {
        PackageDetailsCursor c = dao.getPackageByName(pkg);
        assertTrue(pkg, c.moveToNext());
        Cursor tags = dao.queryTagsForPackage(c.getId());
        // Column 11 holds the repo type passed to add. For example, notepad with type 0 and tag
        // Tools reads back as notepad/0/Tools.
        StringBuilder sb = new StringBuilder(c.getTitle() + "/" + c.getInt(11));
        while (tags.moveToNext()) sb.append("/").append(tags.getString(0));
        tags.close();
        c.close();
        return sb.toString();
    }

    @Test
    public void backupThenRestoreBringsBackTheBackedUpBookmarksOnly() throws Exception {
        add("com.example.notepad", 0, "Tools");
        add("com.example.xposed.tweaks", 2, null);
        click("backup", true);
        assertEquals(app.getString(R.string.backed_up_bookmarks), toast());
        File backup = new File(FileUtils.getAppDataDir(app), "backup.txt");
        // Both bookmarks and notepad's label are written. The weather bookmark, added only
        // afterwards, must be absent once restore runs.
        assertEquals("[4, \"com.example.notepad\",\"notepad\",\"\",\"0\",\"Tools\", \"com.example.xposed.tweaks\",\"xposed.tweaks\",\"\",\"2\"]",
                Files.readAllLines(backup.toPath()).toString());

        long weather = add("com.example.weather", 0, "Tools");
        // An icon file for a bookmark that is not in the backup. Restore must remove both the row
        // and this file.
        File icon = new File(FileUtils.getAppCacheDir(app), weather + ".png");
        icon.getParentFile().mkdirs();
        assertTrue(icon.createNewFile());
        click("restore", true);
        assertEquals(app.getString(R.string.restored_bookmarks), toast());
        assertFalse(dao.hasPackage("com.example.weather"));
        assertFalse(icon.exists());
        assertEquals("notepad/0/Tools", labels("com.example.notepad"));
        assertEquals("xposed.tweaks/2", labels("com.example.xposed.tweaks"));
    }

    @Test
    public void backupWithoutBookmarksAndRestoreWithoutFileSaySo() {
        click("backup", true);
        assertEquals(app.getString(R.string.no_bookmarks_to_backup), toast());
        click("restore", true);
        assertEquals(app.getString(R.string.file_does_not_exist), toast());
    }

    @Test
    public void chosenFolderIsStoredShownAndGetsTheBackup() throws Exception {
        // A backup already sits in the default folder. Choosing a new folder must move it there,
        // so it no longer exists here.
        File old = new File(FileUtils.getAppDataDir(app), "backup.txt");
        old.getParentFile().mkdirs();
        Files.write(old.toPath(), "4".getBytes());
        File chosen = new File(FileUtils.getExternalStorageRoot(), "Backups");
        chosen.mkdirs();

        click("backupandrestorefolder", false);
        ShadowActivity.IntentForResult request = shadowOf(settings).getNextStartedActivityForResult();
        // The folder chooser is started with request code 0.
        assertEquals(0, request.requestCode);
        DirectoryChooserActivity chooser = Robolectric.buildActivity(DirectoryChooserActivity.class, request.intent).setup().get();
        chooser.showFolder(chosen);
        chooser.chooseCurrent();
        Intent result = shadowOf(chooser).getResultIntent();
        // The chooser's real result code and intent are handed back as if Android had returned
        // them.
        receiveResult(request.intent, shadowOf(chooser).getResultCode(), result);

        assertEquals(chosen.getPath(), settings.findPreference("backupandrestorefolder").getSummary());
        assertFalse(old.exists());
        assertTrue(new File(chosen, "backup.txt").exists());

        // A folder that is not there is refused with a message and changes nothing.
        result.putExtra("selected_dir", new File(chosen, "gone").getPath());
        receiveResult(request.intent, 1, result);
        assertEquals(app.getString(R.string.folder_does_not_exist, result.getStringExtra("selected_dir")), toast());
        assertEquals(chosen.getPath(), settings.findPreference("backupandrestorefolder").getSummary());
    }

    @Test
    public void autoBackupWritesTheDefaultBackupThatRestoreReads() {
        // performClick toggles the checkbox the way a tap would, so its change handling runs and
        // auto backup is turned on.
        settings.settingsFragment.findPreference("autobackup").performClick(settings.settingsFragment.getPreferenceScreen());
        assertTrue(((CheckBoxPreference) settings.findPreference("autobackup")).isChecked());
        add("com.example.maps", 2, "Travel");
        add("com.example.notepad", 0, null);
        // Running the queued work writes the default backup, which includes the bookmarks added
        // above, as the restore that follows shows.
        runBackground();
        assertTrue(new File(FileUtils.getAppDataDir(app), "backup.txt").exists());

        click("restore", true);
        assertEquals(app.getString(R.string.restored_bookmarks), toast());
        assertEquals("maps/2/Travel", labels("com.example.maps"));
        assertEquals("notepad/0", labels("com.example.notepad"));
    }

    @Test
    public void switchingIconStorageMovesIconsBehindAProgressDialog() throws Exception {
        long id = add("com.example.notepad", 0, null);
        dao.setAppIcon(id, new byte[]{1, 2, 3});
        Preference storage = settings.findPreference("wheretosaveicons");
        // Icons start out in the database, as this summary reflects.
        assertEquals("In the database", storage.getSummary());

        // What a choice in the list does: the listener is asked, then the value is stored.
        assertTrue(storage.getOnPreferenceChangeListener().onPreferenceChange(storage, "0"));
        ((android.preference.ListPreference) storage).setValue("0");
        // The move runs as a background task behind a dialog. While it is queued, the dialog stays
        // up until runBackground.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        runBackground();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The in-progress flag is cleared when the move ends.
        assertFalse(IconMigrationTask.inProgress);
        assertEquals("In files (app cache folder)", storage.getSummary());
        File icon = new File(FileUtils.getAppCacheDir(app), id + ".png");
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(icon.toPath()));
        // Moving icons to files copies the bytes into the cache file and clears them from the
        // database. Moving back below reverses both steps.
        assertNull(dao.getPackageIcon(id));

        storage.getOnPreferenceChangeListener().onPreferenceChange(storage, "1");
        ((android.preference.ListPreference) storage).setValue("1");
        runBackground();
        assertFalse(icon.exists());
        assertArrayEquals(new byte[]{1, 2, 3}, dao.getPackageIcon(id));
    }

    @Test
    public void defaultsFindKeysPutInAnyOrder() {
        SparseStringArray keys = new SparseStringArray();
        // Keys are put out of order and key 6 is put twice. The later put replaces the earlier
        // value, and lookups still find each key.
        keys.put(6, "currency");
        keys.put(4, "storage");
        keys.put(6, "rate");
        assertEquals("storage", keys.getValue(4));
        assertEquals("rate", keys.getValue(6));
    }

    @Test
    public void barTitleCurrencyRateShareTextsAndHome() {
        assertEquals("Market Marks / Settings", settings.getActionBar().getTitle() + " / " + settings.getActionBar().getSubtitle());
        Preference currency = settings.findPreference("pricecurrency");
        assertTrue(currency.getOnPreferenceChangeListener().onPreferenceChange(currency, "EUR"));
        // Accepting the change updates the summary to the currency's name followed by its code.
        assertEquals("Euro (EUR)", currency.getSummary());

        click("rate", false);
        // Rate opens the store page through a market: link.
        assertTrue(shadowOf(settings).getNextStartedActivity().getDataString().startsWith("market://details?id="));
        click("share", false);
        // Share sends the app's own store link as plain text.
        Intent share = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));

        String[] keys = {"open_source_licenses", "changes"};
        int[] texts = {R.raw.osl, R.raw.recent_changes};
        // Each about entry opens TextActivity, and its text view must hold the raw resource
        // exactly as stored.
        for (int i = 0; i < 2; i++) {
            click(keys[i], false);
            Intent next = shadowOf(settings).getNextStartedActivity();
            TextActivity text = Robolectric.buildActivity(TextActivity.class, next).setup().get();
            // The \A delimiter makes Scanner return the whole stream as a single token.
            String raw = new java.util.Scanner(app.getResources().openRawResource(texts[i])).useDelimiter("\\A").next();
            assertEquals(raw, ((TextView) text.findViewById(R.id.about)).getText().toString());
        }

        // The action bar's home button finishes the settings screen.
        shadowOf(settings).clickMenuItem(android.R.id.home);
        assertTrue(settings.isFinishing());
    }
}
