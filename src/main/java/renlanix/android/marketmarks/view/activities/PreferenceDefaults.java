/*
 * Fixed map from action ids 3 and 4 to preference keys, used as PreferenceActivity.DEFAULTS.
 */
package renlanix.android.marketmarks.view.activities;

import renlanix.android.marketmarks.util.SparseStringArray;

final class PreferenceDefaults extends SparseStringArray {

    PreferenceDefaults() {
        put(3, "pricecurrency");
        put(4, "wheretosaveicons");
    }
}
