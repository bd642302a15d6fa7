/*
 * Handles a click on the backup folder preference by posting a StartActivityRequest. The request
 * opens DirectoryChooserActivity with request code 0 and a directory_name extra, and the params
 * are ignored.
 */
package renlanix.android.marketmarks.bookmarks;

import android.content.Intent;

import renlanix.android.event.BaseListener;
import renlanix.android.event.EventBusProvider;
import renlanix.android.event.messages.StartActivityRequest;
import renlanix.android.materialdirectorychooser.DirectoryChooserActivity;

final class FolderPickAction extends BaseListener {
    final SettingsController owner;

    FolderPickAction(SettingsController a) {
        owner = a;
    }

    @Override
    public final void dispatch(Object... params) {
        final StartActivityRequest e = new StartActivityRequest();
        Intent intent = new Intent(owner.context, DirectoryChooserActivity.class);
        intent.putExtra("directory_name", "DirChooserSample");
        e.intent = intent;
        e.requestCode = 0;
        EventBusProvider.getInstance().post(e);
    }
}
