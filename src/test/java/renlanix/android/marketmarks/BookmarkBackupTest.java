/*
 * Robolectric tests of BookmarkBackup.restoreFromChosenFolder across three backup file layouts.
 * setUp points the backupandrestorefolder preference at the app's files directory, and restore
 * writes the text there as backup.txt before running the restore. row reads back one bookmark as
 * title, notes, the int in column 11 and its labels, joined by slashes, or returns null when the
 * package is absent.
 */
package renlanix.android.marketmarks;

import static org.junit.Assert.*;

import android.app.Application;
import android.database.Cursor;
import android.preference.PreferenceManager;

import com.blogspot.jddevelop.android.marketmarks.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import renlanix.android.marketmarks.database.MarketDao;
import renlanix.android.marketmarks.database.PackageDetailsCursor;
import renlanix.android.marketmarks.util.FileUtils;

@RunWith(RobolectricTestRunner.class)
public class BookmarkBackupTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MarketDao dao;

    @After
    public void tearDown() {
        Fixtures.reset();
    }

    @Before
    public void setUp() {
        // Calling tearDown first clears any static state left by an earlier test before a new
        // MarketDao opens.
        tearDown();
        dao = new MarketDao(app);
        dao.open();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("backupandrestorefolder", app.getFilesDir().getPath()).commit();
    }

    private void restore(String text) throws Exception {
        Files.write(new File(app.getFilesDir(), "backup.txt").toPath(), text.getBytes("UTF-8"));
        new BookmarkBackup(app).restoreFromChosenFolder();
    }

    private String row(String pkg) {
        PackageDetailsCursor c = dao.getPackageByName(pkg);
        if (!c.moveToNext()) return null;
        Cursor tags = dao.queryTagsForPackage(c.getId());
        StringBuilder sb = new StringBuilder(c.getTitle() + "/" + c.getNotes() + "/" + c.getInt(11));
        while (tags.moveToNext()) sb.append("/").append(tags.getString(0));
        tags.close();
        c.close();
        return sb.toString();
    }

    @Test
    public void formatThreeUpdatesAddsAndRemovesBookmarksNotInTheFileWithTheirIcons() throws Exception {
        // The 2 passed here reappears in the restored Notepad row, so the restore keeps that
        // column for an existing bookmark while replacing title, notes and labels.
        dao.insertPackage("com.example.notepad", "Notepad", 0L, "1", null, "0", null, 2, 1L);
        long weather = dao.insertPackage("com.example.weather", "Weather", 0L, "1", null, "0", null, 0, 1L);
        // The icon file is named after the bookmark id in the app cache directory; it must be
        // deleted along with the Weather row, which is not in the file.
        File icon = new File(FileUtils.getAppCacheDir(app), weather + ".png");
        icon.getParentFile().mkdirs();
        assertTrue(icon.createNewFile());

        // Header 3, then one row per bookmark: package, title, notes and any labels. Maps has
        // empty notes and no labels, which gives "Maps//0".
        restore("3\n\"com.example.notepad\",\"Notepad Pro\",\"mine\",\"Tools\",\"Work\"\n\"com.example.maps\",\"Maps\",\"\",\"\"");
        assertEquals(app.getString(R.string.restored_bookmarks), ShadowToast.getTextOfLatestToast());
        assertEquals("Notepad Pro/mine/2/Tools/Work", row("com.example.notepad"));
        assertEquals("Maps//0", row("com.example.maps"));
        assertNull(row("com.example.weather"));
        assertFalse(icon.exists());
    }

    @Test
    public void earliestFormatHasNoHeaderAndALabelFirstOnEachRow() throws Exception {
        // No header line, and each row starts with a label. The repeated Notepad package collects
        // both labels in order, and the second Notepad row supplies the notes "fun". Maps has no
        // notes field, so its notes read back as null.
        restore("\"Tools\",\"com.example.notepad\",\"Notepad\"\n\"Games\",\"com.example.notepad\",\"Notepad\",\"fun\"\n"
                + "\"Work\",\"com.example.maps\",\"Maps\"");
        assertEquals(app.getString(R.string.restored_bookmarks), ShadowToast.getTextOfLatestToast());
        assertEquals("Notepad/fun/0/Tools/Games", row("com.example.notepad"));
        assertEquals("Maps/null/0/Work", row("com.example.maps"));
    }

    @Test
    public void formatFourRowWithoutRepoTypeIsReportedAndDropped() throws Exception {
        // Header 4. The Notepad row carries "2" in the fourth field and keeps it. Maps stops after
        // notes, and Clock has "Tools" in that place, so both rows are dropped and the
        // could-not-restore toast is shown.
        restore("4\n\"com.example.notepad\",\"Notepad\",\"\",\"2\",\"Tools\"\n\"com.example.maps\",\"Maps\",\"\"\n"
                + "\"com.example.clock\",\"Clock\",\"\",\"Tools\"");
        assertEquals(app.getString(R.string.could_not_restore_some_bookmarks), ShadowToast.getTextOfLatestToast());
        assertEquals("Notepad//2/Tools", row("com.example.notepad"));
        assertNull(row("com.example.maps"));
        assertNull(row("com.example.clock"));
    }
}
