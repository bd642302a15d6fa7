/*
 * Runs BookmarkBackup.backupToDefaultFolder on an AsyncTask worker thread; it takes no parameters,
 * reports no progress and returns null.
 */
package renlanix.android.marketmarks;

import android.os.AsyncTask;

final class BackupTask extends AsyncTask {
	final BookmarkBackup backup;
	
	BackupTask(BookmarkBackup backup) {super(); this.backup = backup;}
	
	@Override
	protected final Object doInBackground(Object[] params) {this.backup.backupToDefaultFolder(); return null;}
}
