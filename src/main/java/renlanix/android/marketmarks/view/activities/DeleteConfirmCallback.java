package renlanix.android.marketmarks.view.activities;

import renlanix.android.marketmarks.util.AppSettings;
import renlanix.android.marketmarks.util.Utils;

final class DeleteConfirmCallback extends com.afollestad.materialdialogs.o {
    final ActionModeCallback owner;

    DeleteConfirmCallback(ActionModeCallback owner) {
        this.owner = owner;
    }


    @Override
    public final void a(com.afollestad.materialdialogs.f dialog) {
        // Deletes every selected id, honouring keepImages, with settings loaded at confirm time,
        // not when the dialog opened.
        owner.activity.controller.deleteBookmarksAndFiles(
                Utils.toArray(owner.activity.controller.selectedIds),
                owner.activity.controller.keepImages,
                AppSettings.load(owner.activity));
    }
}
