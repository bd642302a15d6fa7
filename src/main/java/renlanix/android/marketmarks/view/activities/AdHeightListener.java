/*
 * When the Boolean action value is true, finds the activity's ad view and sets the height in its
 * existing layout params to 0. A false value leaves the view untouched, and a null value fails on
 * unboxing.
 */
package renlanix.android.marketmarks.view.activities;

import android.view.ViewGroup;

import com.blogspot.jddevelop.android.marketmarks.R;
import com.google.android.gms.ads.AdView;

import renlanix.android.event.ActionListener;

final class AdHeightListener implements ActionListener {
    final BookmarkListActivity activity;

    AdHeightListener(BookmarkListActivity owner) {
        this.activity = owner;
    }


    @Override
    public final void onValue(int actionId, Object actionData) {
        Boolean hasAd = (Boolean) actionData;

        if (hasAd) {
            AdView adView = (AdView) activity.findViewById(R.id.ad_view);
            ViewGroup.LayoutParams layoutParams = adView.getLayoutParams();

            layoutParams.height = 0;
        }
    }
}
