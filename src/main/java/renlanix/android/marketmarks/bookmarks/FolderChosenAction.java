/*
 * Handles the directory chooser's result. dispatch hands the params to
 * SettingsController.onFolderSelected, and accept decides whether the chosen folder is usable.
 * accept reads the result code from params[1] and the result Intent from params[2]. It accepts
 * only result code 1, with a folder that equals the app data directory or that exists, is a
 * directory and is writable. The checks run in that order, so a rejected folder posts one
 * ToastMessage that names the folder and the first check it failed.
 */
package renlanix.android.marketmarks.bookmarks;

import android.content.Intent;

import com.blogspot.jddevelop.android.marketmarks.R;

import java.io.File;

import renlanix.android.event.BaseListener;
import renlanix.android.event.EventBusProvider;
import renlanix.android.event.messages.ToastMessage;
import renlanix.android.marketmarks.util.FileUtils;

final class FolderChosenAction extends BaseListener {
    final SettingsController owner;

    FolderChosenAction(SettingsController a) {
        owner = a;
    }

    @Override
    public final void dispatch(Object... params) {
        owner.onFolderSelected(params);
    }

    @Override
    protected final boolean accept(Object... params) {
        boolean result;
        int resultCode = (int) params[1];
        Intent intent = (Intent) params[2];
        // Any result code other than 1 is rejected quietly, with no toast.
        if (resultCode != 1) {
            result = false;
        } else {
            final String selectedDir = intent.getStringExtra("selected_dir");
            File defaultDir = FileUtils.getAppDataDir(owner.context.getApplicationContext());
            // The app's own data directory is accepted without any file-system checks.
            if (defaultDir.toString().equals(selectedDir.toString())) {
                result = true;
            } else {
                File chosenDir = new File(selectedDir.toString());
                if (!chosenDir.exists()) {
                    ToastMessage e = new ToastMessage();
                    e.text = owner.context.getString(R.string.folder_does_not_exist, selectedDir.toString());
                    EventBusProvider.getInstance().post(e);
                    result = false;
                } else if (!chosenDir.isDirectory()) {
                    ToastMessage e = new ToastMessage();
                    e.text = owner.context.getString(R.string.folder_is_not_folder, selectedDir.toString());
                    EventBusProvider.getInstance().post(e);
                    result = false;
                } else if (!chosenDir.canWrite()) {
                    ToastMessage e = new ToastMessage();
                    e.text = owner.context.getString(R.string.folder_is_not_writeable, selectedDir.toString());
                    EventBusProvider.getInstance().post(e);
                    result = false;
                } else {
                    result = true && chosenDir.exists();
                }
            }
        }

        return result;
    }
}
