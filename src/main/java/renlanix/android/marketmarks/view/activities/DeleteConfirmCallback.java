/*
 * Runs the bookmark delete once the user confirms the dialog opened from ActionModeCallback. It
 * passes the selected ids, the controller's keepImages flag and the app cache directory to the
 * controller. Cancelling does nothing, and the selection is not cleared here.
 */
package renlanix.android.marketmarks.view.activities;

import renlanix.android.marketmarks.util.FileUtils;
import renlanix.android.marketmarks.util.FormatUtils;

final class DeleteConfirmCallback extends com.afollestad.materialdialogs.MaterialDialog.ButtonCallback {
    final ActionModeCallback owner;

    DeleteConfirmCallback(ActionModeCallback owner) {
        this.owner = owner;
    }


    @Override
    public final void onPositive(com.afollestad.materialdialogs.MaterialDialog dialog) {
        owner.activity.controller.deleteBookmarksAndFiles(
                FormatUtils.toLongArray(owner.activity.controller.selectedIds),
                owner.activity.controller.keepImages,
                FileUtils.getAppCacheDir(owner.activity));
    }
}
