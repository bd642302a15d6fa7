/*
 * Opens AboutActivity and checks its action bar titles, the version summary and the absent
 * commit-log entry. It then follows the thanks entry into TextActivity and checks that the raw
 * thanks text is shown at 20sp. Finally it checks that the home button finishes the screen.
 * Settings are reset after the test rather than before it.
 */
package renlanix.android.marketmarks.view.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.Preference;
import android.util.TypedValue;
import android.widget.TextView;

import com.blogspot.jddevelop.android.marketmarks.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Scanner;

import renlanix.android.marketmarks.Fixtures;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @After
    public void tearDown() {
        Fixtures.reset();
    }

    @Test
    public void aboutShowsVersionThanksInLargeTypeNoCommitLogAndHomeCloses() {
        ActivityController<AboutActivity> controller = Robolectric.buildActivity(AboutActivity.class).setup();
        AboutActivity about = controller.get();
        assertEquals("Market Marks / About", about.getActionBar().getTitle() + " / " + about.getActionBar().getSubtitle());
        assertEquals("1.0", about.findPreference("version").getSummary());
        // No raw "logfile" is packaged, so the commit log entry is gone.
        assertNull(about.findPreference("commitlog"));

        // The click listener is called directly, since no preference view is laid out to tap.
        Preference thanks = about.findPreference("thanks");
        thanks.getOnPreferenceClickListener().onPreferenceClick(thanks);
        Intent next = shadowOf(about).getNextStartedActivity();
        TextView text = Robolectric.buildActivity(TextActivity.class, next).setup().get().findViewById(R.id.about);
        // The \A delimiter makes Scanner return the whole raw resource as a single token.
        assertEquals(new Scanner(about.getResources().openRawResource(R.raw.thanks)).useDelimiter("\\A").next(),
                text.getText().toString());
        // 20sp is converted with the display metrics, so the check holds at any density; 0.01
        // allows for float rounding.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, about.getResources().getDisplayMetrics()),
                text.getTextSize(), 0.01f);

        shadowOf(about).clickMenuItem(android.R.id.home);
        assertTrue(about.isFinishing());
        // Finishes the lifecycle so the activity is torn down before the next test.
        controller.pause().stop().destroy();
    }
}
