/*
 * Cancel listener with no effect, used by default so showInputDialog always has one to pass.
 */
package renlanix.android.marketmarks.util;

import android.content.DialogInterface;

final class EmptyCancelListener implements DialogInterface.OnCancelListener {
    @Override
    public void onCancel(DialogInterface dialog) {
        // nothing to do
    }
}
