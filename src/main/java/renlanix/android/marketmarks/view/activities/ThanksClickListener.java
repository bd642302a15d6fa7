/*
 * On each click of the thanks preference, opens TextActivity with the thanks title, the text read
 * fresh by AboutFragment.readThanksText, and a text-size extra of 20.
 */
package renlanix.android.marketmarks.view.activities;

import android.content.Intent;
import android.preference.Preference;

import com.blogspot.jddevelop.android.marketmarks.R;

final class ThanksClickListener implements Preference.OnPreferenceClickListener {
    final AboutFragment fragment;

    ThanksClickListener(AboutFragment owner) {
        this.fragment = owner;
    }


    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent(fragment.getActivity(), TextActivity.class);
        intent.putExtra(Intent.EXTRA_TITLE, fragment.getString(R.string.thanks));
        intent.putExtra(Intent.EXTRA_TEXT, fragment.readThanksText());
        intent.putExtra("renlanix.android.marketmarks.extra.TEXT_SIZE", 20);
        fragment.startActivity(intent);

        // Returns false, leaving the click unconsumed for the preference's own handling.
        return false;
    }
}
