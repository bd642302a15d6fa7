/*
 * Checks start-up from end to end. A bookmark is written straight through MarketDao, and the
 * launcher activity must forward to the bookmark list. That list, built from the launcher's own
 * intent, must then show the saved bookmark's title in its only row.
 */
package renlanix.android.marketmarks.view.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;


import com.blogspot.jddevelop.android.marketmarks.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import renlanix.android.marketmarks.Fixtures;
import renlanix.android.marketmarks.database.MarketDao;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherOpensTheBookmarkListWithTheSavedBookmark() {
        Fixtures.reset();
        MarketDao dao = new MarketDao(RuntimeEnvironment.getApplication());
        dao.open();
        dao.insertPackage("com.example.notepad", "Example Notepad", 0L, "1.2.3", null, "0", null, 1, 1L);

        // The launcher hands off by starting the list, so the test reads the recorded next intent
        // rather than any view of its own.
        MarketMarksActivity launcher = Robolectric.setupActivity(MarketMarksActivity.class);
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(BookmarkListActivity.class.getName(), next.getComponent().getClassName());

        // Building the list from the forwarded intent runs it exactly as the launcher started it,
        // extras included.
        BookmarkListActivity list = Robolectric.buildActivity(BookmarkListActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(1, list.bookmarkList.getAdapter().getCount());
        // The ListView must be measured and laid out before it creates row views. The adapter
        // count alone would not prove that the title is bound to the row.
        list.bookmarkList.measure(0, 0);
        list.bookmarkList.layout(0, 0, 1080, 1920);
        TextView title = (TextView) list.bookmarkList.getChildAt(0).findViewById(R.id.title);
        assertEquals("Example Notepad", title.getText().toString());
    }
}
