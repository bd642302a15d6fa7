/*
 * Checks how the donate entry at the bottom of the navigation drawer and the ad banner respond to
 * what has been bought. Without a purchase nothing happens. After remove_ads the app thanks the
 * user and collapses the ad. A donor starts without the ad and can donate again and again. Each
 * test resets fixtures and launches a fresh list screen before it asserts anything.
 */
package renlanix.android.marketmarks.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import com.blogspot.jddevelop.android.marketmarks.R;
import com.d.a.a.a.d;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import renlanix.android.marketmarks.Fixtures;

@RunWith(RobolectricTestRunner.class)
public class DonateTest {

    @After
    public void ownNothing() {
        d.clearPurchases();
    }

    private static BookmarkListActivity launch() {
        Fixtures.reset();
        BookmarkListActivity list = Robolectric.buildActivity(BookmarkListActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return list;
    }

    private static void clickDonate(BookmarkListActivity list) {
        ListView drawer = list.drawerList;
        // Donate must be the last drawer entry. The title check fails at once if the drawer order
        // changes, instead of clicking the wrong item.
        int last = drawer.getAdapter().getCount() - 1;
        assertEquals(list.getString(R.string.donate), ((NavigationItem) drawer.getAdapter().getItem(last)).getTitle());
        // Idling after the item click lets any dialog or layout change posted by the click take
        // effect before the assertions.
        drawer.performItemClick(null, last, drawer.getAdapter().getItemId(last));
        ShadowLooper.idleMainLooper();
    }

    private static int adHeight(BookmarkListActivity list) {
        return list.findViewById(R.id.ad_view).getLayoutParams().height;
    }

    @Test
    public void unpaidTheAdStaysAndDonatingShowsNothing() {
        BookmarkListActivity list = launch();
        // The banner is 50 dp converted to pixels and truncated to int, for example 50 × 1.0 = 50
        // at a density of 1.0.
        int banner = (int) (50 * list.getResources().getDisplayMetrics().density);
        assertEquals(banner, adHeight(list));
        assertEquals(View.VISIBLE, list.findViewById(R.id.ad_view).getVisibility());

        clickDonate(list);
        // Without a payment, clicking donate shows no dialog at all and leaves the banner height
        // unchanged.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(banner, adHeight(list));
    }

    @Test
    public void boughtRemoveAdsThanksAndCollapsesTheAd() {
        BookmarkListActivity list = launch();
        d.grantPurchase("remove_ads");
        clickDonate(list);
        AlertDialog thanks = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(list.getString(R.string.thankyou), shadowOf(thanks).getMessage().toString());
        // Thanking the buyer also sets the ad's height to zero on the same screen, with no
        // relaunch needed.
        assertEquals(0, adHeight(list));
    }

    @Test
    public void aDonorStartsWithoutAdAndCanDonateAgain() {
        d.grantPurchase("remove_ads");
        BookmarkListActivity list = launch();
        // The ad is collapsed from launch onward, before donate is ever clicked.
        assertEquals(0, adHeight(list));

        // Two rounds show that every new payment is thanked once and that the click after it, with
        // no new payment, is not.
        for (int i = 0; i < 2; i++) {
            d.grantPurchase("just_to_donate");
            clickDonate(list);
            AlertDialog thanks = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(list.getString(R.string.thankyou_donating_again), shadowOf(thanks).getMessage().toString());
            thanks.dismiss();
            // consumed: without a new payment the next donation ends unpaid and thanks no one
            clickDonate(list);
            // No new dialog appears, so the latest one is still the thanks dismissed above.
            assertSame(thanks, ShadowAlertDialog.getLatestAlertDialog());
        }
    }
}
