/*
 * Exercises the bookmarks content provider through the application's ContentResolver under
 * Robolectric. Rows are inserted with an icon, read back by package path and deleted. The
 * "wheretosaveicons" preference decides whether the icon goes to a cache file or stays in the row.
 * MarketDao is opened directly to add and check label links, which the provider's delete must also
 * clear.
 */
package renlanix.android.marketmarks;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import renlanix.android.marketmarks.database.MarketDao;
import renlanix.android.marketmarks.util.FileUtils;

@RunWith(RobolectricTestRunner.class)
public class MarketMarksContentProviderTest {

    /**
     * Collection URI. Inserts go here, and the test expects insert to return this same URI rather
     * than one carrying the new id.
     */
    private static final Uri BOOKMARKS = Uri.parse("content://renlanix.android.marketmarks/bookmarks");
    /**
     * Item URI: the collection path plus a package name, which query and delete match on.
     */
    private static final Uri NOTEPAD = Uri.withAppendedPath(BOOKMARKS, "com.example.notepad");
    /**
     * Four arbitrary bytes that the database-storage test compares byte for byte after reading
     * them back.
     */
    private static final byte[] ICON = {1, 2, 3, 4};

    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();

    @Before
    public void forgetTheSettingsOfAnEarlierTest() throws Exception {
        Fixtures.reset();
    }

    /**
     * The preference is committed synchronously before the insert so that it is already in place
     * when the provider stores the icon.
     */
    private void insertNotepad(String iconStorage) {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("wheretosaveicons", iconStorage).commit();
        ContentValues values = new ContentValues();
        values.put("package", "com.example.notepad");
        values.put("title", "Example Notepad");
        values.put("app_icon", ICON);
        values.put("version", "1.2.3");
        assertEquals(BOOKMARKS, resolver.insert(BOOKMARKS, values));
    }

    /**
     * Moves to the first row, checks two stored columns and returns the generated _id, which also
     * names the icon file in the cache directory.
     */
    private long idOfNotepad(Cursor cursor) {
        assertTrue(cursor.moveToFirst());
        assertEquals("Example Notepad", cursor.getString(cursor.getColumnIndex("title")));
        assertEquals("1.2.3", cursor.getString(cursor.getColumnIndex("version")));
        return cursor.getLong(cursor.getColumnIndex("_id"));
    }

    @Test
    public void insertQueryDeleteKeepsTheIconAsAFileAndRemovesLabelLinks() {
        insertNotepad("0");
        Cursor cursor = resolver.query(NOTEPAD, null, null, null, null);
        long id = idOfNotepad(cursor);
        // With storage "0" the icon column comes back null; the bytes exist only in the cache file
        // checked below.
        assertTrue(cursor.isNull(cursor.getColumnIndex("app_icon")));
        cursor.close();
        File iconFile = new File(FileUtils.getAppCacheDir(app), id + ".png");
        assertTrue(iconFile.exists());

        // Labels are not reached through the provider, so the DAO is opened to create a label and
        // link it to the new row.
        MarketDao dao = new MarketDao(app);
        dao.open();
        long tagId = dao.insertTag("Tools");
        dao.insertTagLink(tagId, id);

        // Delete must report one row and, as the asserts after it show, also drop the label link
        // and the icon file.
        assertEquals(1, resolver.delete(NOTEPAD, null, null));
        cursor = resolver.query(NOTEPAD, null, null, null, null);
        assertEquals(0, cursor.getCount());
        cursor.close();
        assertFalse(dao.hasTagLink(tagId, id));
        assertFalse(iconFile.exists());
        assertEquals(0, resolver.delete(NOTEPAD, null, null)); // no longer bookmarked
    }

    @Test
    public void databaseStorageKeepsTheIconInTheRowAndWritesNoFile() {
        insertNotepad("1");
        Cursor cursor = resolver.query(NOTEPAD, null, null, null, null);
        long id = idOfNotepad(cursor);
        assertArrayEquals(ICON, cursor.getBlob(cursor.getColumnIndex("app_icon")));
        cursor.close();
        assertFalse(new File(FileUtils.getAppCacheDir(app), id + ".png").exists());
        assertEquals(1, resolver.delete(NOTEPAD, null, null));
    }

    @Test
    public void unknownUrisAreRefused() {
        // Each case uses a different operation: a path one segment too deep for query, the bare
        // collection for delete, and the item path for insert, which is accepted only on the
        // collection.
        Uri[] wrong = {Uri.withAppendedPath(NOTEPAD, "extra"), BOOKMARKS, NOTEPAD};
        for (int i = 0; i < 3; i++) {
            try {
                if (i == 0) resolver.query(wrong[i], null, null, null, null);
                else if (i == 1) resolver.delete(wrong[i], null, null);
                else resolver.insert(wrong[i], new ContentValues());
                // Reached only when no exception was thrown.
                fail("accepted " + wrong[i]);
            } catch (IllegalArgumentException expected) {
                assertTrue(expected.getMessage().startsWith("Unknown URI"));
            }
        }
    }
}
