/*
 * Tests the static helpers that pull a package name and a title out of shared text. It also tests
 * that a share is forwarded to the info screen when a marker file exists on external storage. The
 * shared helper wraps text in an ACTION_SEND intent, the way another app sharing a link would.
 */
package renlanix.android.marketmarks.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import renlanix.android.marketmarks.util.FileUtils;

@RunWith(RobolectricTestRunner.class)
public class NewBookmarkActivityTest {

    private static String shared(String text) {
        return NewBookmarkActivity.getPackageFromIntent(new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, text));
    }

    @Test
    public void storeLinksGiveTheirPackage() {
        // The id value is found wherever it sits in the query. An empty id earlier in the query is
        // passed over in favour of a later one.
        assertEquals("a", shared("https://play.google.com/store/apps/details?hl=en&id=a"));
        assertEquals("b", shared("https://play.google.com/store/apps/details?id=&id=b"));
        assertEquals("c", shared("https://market.android.com/details?id=c"));
        assertEquals("d", shared("http://repo.xposed.info/module/d"));
        // Null is returned for a non-details path, a market host with the store path, an unknown
        // host, or an empty id.
        assertNull(shared("https://play.google.com/store/apps/developer?id=e"));
        assertNull(shared("https://market.android.com/store/apps/details?id=e"));
        assertNull(shared("https://example.com/module/e"));
        assertNull(shared("https://play.google.com/store/apps/details?id="));
        // A market: view link, and an edit intent that carries the package extra, are read as
        // well.
        assertEquals("f", NewBookmarkActivity.getPackageFromIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=f"))));
        assertEquals("g", NewBookmarkActivity.getPackageFromIntent(new Intent(Intent.ACTION_EDIT)
                .putExtra("com.blogspot.jddevelop.android.marketmarks.extra.PACKAGE", "g")));
    }

    @Test
    public void theTitleIsTakenFromBetweenTheQuotes() {
        // The title runs from the first quote to the last, so quotes inside the title are kept.
        assertEquals("My \"Best\" App", NewBookmarkActivity.extractQuotedText("Get \"My \"Best\" App\" now"));
        // A single unmatched quote gives null instead of a partial title.
        assertNull(NewBookmarkActivity.extractQuotedText("Get \"My App now"));
        assertNull(NewBookmarkActivity.extractQuotedText(null));
        Locale locale = Locale.getDefault();
        // Under a Japanese default locale the corner brackets count as quotes. The old locale is
        // restored in finally so that later tests are not affected.
        Locale.setDefault(Locale.JAPANESE);
        try {
            assertEquals("アプリ", NewBookmarkActivity.extractQuotedText("「アプリ」です"));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void withTheMarkerFileTheInfoScreenTakesTheShare() throws Exception {
        // The marker sits under the app's folder on external storage. It is deleted as soon as the
        // activity is built, so it cannot affect other tests.
        File marker = new File(FileUtils.getExternalStorageRoot(), "Android/data/com.blogspot.jddevelop.android.marketmarks/8eff2ed");
        marker.getParentFile().mkdirs();
        marker.createNewFile();
        Intent share = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, "http://repo.xposed.info/module/d");
        Intent opened = shadowOf(Robolectric.buildActivity(NewBookmarkActivity.class, share).setup().get()).getNextStartedActivity();
        marker.delete();
        assertEquals(BookmarkInfoActivity.class.getName(), opened.getComponent().getClassName());
        // The share text is passed on to the info screen unchanged.
        assertEquals(share.getStringExtra(Intent.EXTRA_TEXT), opened.getStringExtra(Intent.EXTRA_TEXT));
    }
}
