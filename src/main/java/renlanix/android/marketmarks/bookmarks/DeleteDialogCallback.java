/*
 * On the positive button, reads the bookmark id from the view's tag and deletes that one bookmark
 * through the presenter. keepImages is passed along, so the cached icon under the app cache
 * directory is removed only when keepImages is false.
 */
package renlanix.android.marketmarks.bookmarks;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import renlanix.android.marketmarks.util.FileUtils;

final class DeleteDialogCallback extends MaterialDialog.ButtonCallback {
    final View view;
    final DeleteConfirmAction owner;

    DeleteDialogCallback(DeleteConfirmAction deleteConfirmAction, View view) {
        this.owner = deleteConfirmAction;
        this.view = view;
    }

    @Override
    public final void onPositive(MaterialDialog materialDialog) {
        // the clicked view carries the bookmark id as its tag
        long longValue = ((Long) this.view.getTag()).longValue();
        this.owner.owner.deleteBookmarksAndFiles(new long[]{longValue}, this.owner.owner.keepImages, FileUtils.getAppCacheDir(this.owner.owner.activity));
    }
}
