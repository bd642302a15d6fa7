package renlanix.android.marketmarks.bookmarks;

import android.content.Intent;

import renlanix.android.events.core.BaseAction;
import renlanix.android.events.core.EventBusProvider;
import renlanix.android.events.core.messages.StartActivityForResultEvent;
import renlanix.android.materialdirectorychooser.DirectoryChooserActivity;

final class FolderPickAction extends BaseAction {
    final SettingsController owner;

    FolderPickAction(SettingsController a) {
        owner = a;
    }

    /**
     * Opens the directory chooser through the event bus with request code 0. The "directory_name"
     * extra is passed to the chooser as is.
     */
    @Override
    public final void execute(Object... params) {
        final StartActivityForResultEvent e = new StartActivityForResultEvent();
        Intent intent = new Intent(owner.context, DirectoryChooserActivity.class);
        intent.putExtra("directory_name", "DirChooserSample");
        e.intent = intent;
        e.requestCode = 0;
        EventBusProvider.get().post(e);
    }
}
