package renlanix.android.marketmarks;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.os.AsyncTask;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.blogspot.jddevelop.android.marketmarks.R;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import renlanix.android.marketmarks.database.KeyValueStore;
import renlanix.android.marketmarks.database.MarketDao;
import renlanix.android.marketmarks.database.PackageDetailsCursor;
import renlanix.android.marketmarks.database.TransactionManager;
import renlanix.android.marketmarks.util.DialogUtils;
import renlanix.android.marketmarks.util.FileUtils;
import renlanix.android.marketmarks.util.FormatUtils;

/**
 * Backup and restore bookmarks.
 */

public final class BookmarkBackup {
	/**
	 * Every public entry point calls database.open() before querying; readBackupFile relies on
	 * restoreFromChosenFolder having opened it.
	 */
	private Context context;
	private MarketDao database;
	
	/**
	 * Call to backup and restore bookmarks.
	 */
	
	public BookmarkBackup(Context context) {
		this.context = context;
		database = new MarketDao(this.context.getApplicationContext());
	}
	
	/**
	 * Lets a caller share an existing MarketDao; each public method still opens it before use.
	 */
	public BookmarkBackup(Context context, MarketDao database) {
		this.context = context;
		this.database = database;
	}
	
	/**
	 * Gets the format version from the first row of a backup file.
	 * 
	 * @return The version number, 0 if the row is a bookmark, -1 if it cannot be parsed.
	 */
	
	private static int parseVersion(String[] fields) {
		// A single numeric field gives that number, so "4" gives 4. A single non-numeric field
		// gives -1. Any row with two or more fields gives 0, which marks a file with no header
		// row.
		int version = 0;
		
		if (1 >= fields.length) {
			version = -1;
			
			try {version = Integer.parseInt(fields[0]);}
			catch (NumberFormatException ex) {}
		}
		
		return version;
	}
	
	/**
	 * Reads the backup.txt file and deletes the bookmarks whose packages are not in it.
	 * 
	 * @param backupFile
	 * @return List of the IDs of the deleted bookmarks.
	 * @throws IOException
	 */
	
	private ArrayList readBackupFile(File backupFile) throws IOException {
		ArrayList backupEntries = new ArrayList();
		
		BufferedReader buf = null;
		
		try {
			buf = new BufferedReader(new FileReader(backupFile));
			
			String line = null;
			String[] fields;
			int version = -1;
			BackupEntry backupEntry = null;
			
			while (null != (line = buf.readLine())) {
				if (!TextUtils.isEmpty(line)) {
					fields = FormatUtils.parseCsvRow(line);
					
					// After a -1 result the version stays negative, so a lone unreadable first row
					// is skipped and the next row is tested again as the header.
					if (0 > version) {
						version = parseVersion(fields);
						
						// The first row holds the version; files in the earliest format have none
						
						if (0 != version) {continue;}
					}
					
					// Any number other than 3 or 4, including 0 from a file without a header, is
					// read as the earliest format.
					switch (version) {
						case 4:
							backupEntry = parseDetailedEntry(fields);
							
							if (null != backupEntry) {backupEntries.add(backupEntry);}
							
							break;
							
						case 3:
							backupEntry = parseLegacyEntry(fields);
							
							if (null != backupEntry) {backupEntries.add(backupEntry);}
							
							break;
							
						// Earliest legacy format of backup.txt
						
						default:
							// The earliest format is tag, package name, title and optional notes;
							// only the tag and the name are kept here.
							if (3 > fields.length) {
								backupEntry = null;
							} else {
								backupEntry = new BackupEntry(this);
								
								backupEntry.getTags().add(fields[0]);
								backupEntry.setName(fields[1]);
							}
							
							if (null != backupEntry) {backupEntries.add(backupEntry);}
							
							break;
					}
				}
			}
			
			// Delete packages not found in backup.txt
			
			ArrayList removedPackages = new ArrayList();
			// Rows dropped for having too few fields are not in backupEntries, so their packages
			// are deleted as well if present.
			PackageDetailsCursor packageCursor = database.queryAllPackages();
			
			while (packageCursor.moveToNext()) {
				if (!containsEntryNamed(backupEntries, packageCursor.getPackageName())) {
					database.deletePackage(packageCursor.getId());
					
					// These IDs are used later to delete the cached <id>.png icons.
					removedPackages.add(packageCursor.getId());
				}
			}
			
			packageCursor.close();
			
			return removedPackages;
		} finally {
			if (null != buf) {
				try {buf.close();}
				catch (IOException ex) {}
			}
		}
	}
	
	/**
	 * Checks whether one of the backup entries has the given package name.
	 */
	
	private static boolean containsEntryNamed(ArrayList backupEntries, String packageName) {
		// This is a linear scan for each package, so the whole check costs packages × entries
		// comparisons.
		Iterator iterator = backupEntries.iterator();
		
		while (iterator.hasNext()) {
			BackupEntry backupEntry = (BackupEntry) iterator.next();
			
			if (backupEntry.getName().equals(packageName)) {return true;}
		}
		
		return false;
	}
	
	/**
	 * Restores a row of version 3: package name, title, notes, tags.
	 * 
	 * @return false if the row has too few fields.
	 */
	
	private boolean restoreLegacyEntry(String[] fields) {
		if (3 > fields.length) {
			return false;
		} else {
			String packageName = fields[0];
			String title = fields[1];
			String notes = fields[2];
			
			long packageId = -1;
			
			// An existing package keeps its other columns and takes the title and notes from the
			// row. A new package is inserted with repo type 0 and the current time.
			if (database.hasPackage(packageName)) {
				PackageDetailsCursor packageCursor = database.getPackageByName(packageName);
				
				packageCursor.moveToNext();
				
				packageId = packageCursor.getId();
				
				packageCursor.close();
				
				database.setTitle(packageId, title);
				database.setNotes(packageId, notes);
			} else {
				packageId = database.insertPackage(packageName, title, 0L, null, null, null, notes, 0, System.currentTimeMillis());
			}
			
			Cursor tagCursor = null;
			long tagId = -1;
			String tagName = null;
			
			for (int i = 3; i < fields.length; i++) {
				tagName = fields[i];
				
				if (!TextUtils.isEmpty(tagName)) {
					// All tags were deleted before the restore, so this only finds tags created by
					// earlier rows. A tag name used on several rows ends up as a single tag.
					tagCursor = database.queryTagByName(tagName);
					
					if (tagCursor.moveToNext()) {tagId = tagCursor.getLong(0);}
					else {tagId = database.insertTag(tagName);}
					
					tagCursor.close();
					
					database.insertTagLinkWithoutBackup(tagId, packageId);
				}
			}
			
			return true;
		}
	}
	
	/**
	 * Restores a row of version 4: package name, title, notes, repo type, tags.
	 * 
	 * @return false if the row has too few fields or a repo type that is not an integer.
	 */
	
	private boolean restoreDetailedEntry(String[] fields) {
		if (4 > fields.length) {
			return false;
		} else {
			String packageName = fields[0];
			String title = fields[1];
			String notes = fields[2];
			// A repo type that is not an integer rejects the row, as too few fields do.
			int repoType;
			
			try {repoType = Integer.parseInt(fields[3]);}
			catch (NumberFormatException ex) {return false;}
			
			long packageId = -1;
			
			if (database.hasPackage(packageName)) {
				PackageDetailsCursor packageCursor = database.getPackageByName(packageName);
				
				packageCursor.moveToNext();
				
				packageId = packageCursor.getId();
				
				packageCursor.close();
				
				database.setTitle(packageId, title);
				database.setNotes(packageId, notes);
				database.setRepoType(packageId, repoType);
			} else {
				packageId = database.insertPackage(packageName, title, 0L, null, null, null, notes, repoType, System.currentTimeMillis());
			}
			
			Cursor tagCursor = null;
			long tagId = -1;
			String tagName = null;
			
			// Tags start after the repo type, at index 4.
			for (int i = 4; i < fields.length; i++) {
				tagName = fields[i];
				
				if (!TextUtils.isEmpty(tagName)) {
					tagCursor = database.queryTagByName(tagName);
					
					if (tagCursor.moveToNext()) {tagId = tagCursor.getLong(0);}
					else {tagId = database.insertTag(tagName);}
					
					tagCursor.close();
					
					database.insertTagLinkWithoutBackup(tagId, packageId);
				}
			}
			
			return true;
		}
	}
	
	/**
	 * Reads the package name and tags of a row of version 3.
	 * 
	 * @return null if the row has too few fields.
	 */
	
	private BackupEntry parseLegacyEntry(String[] fields) {
		if (3 > fields.length) {
			return null;
		} else {
			// Only the name and the tags are read; readBackupFile matches the name against the
			// stored packages.
			BackupEntry backupEntry = new BackupEntry(this);
			
			backupEntry.setName(fields[0]);
			
			int i = 3;
			String s;
				
			for (; i < fields.length; i++) {
				s = fields[i];
					
				if (!TextUtils.isEmpty(s)) {backupEntry.getTags().add(s);}
			}
			
			return backupEntry;
		}
	}
	
	/**
	 * Reads the package name and tags of a row of version 4.
	 * 
	 * @return null if the row has too few fields.
	 */
	
	private BackupEntry parseDetailedEntry(String[] fields) {
		if (4 > fields.length) {
			return null;
		} else {
			BackupEntry backupEntry = new BackupEntry(this);
			
			backupEntry.setName(fields[0]);
			
			int i = 4;
			String s;
				
			for (; i < fields.length; i++) {
				s = fields[i];
					
				if (!TextUtils.isEmpty(s)) {backupEntry.getTags().add(s);}
			}
			
			return backupEntry;
		}
	}
	
	/**
	 * Backup bookmarks to backup.txt in chosen folder, overwriting any existing backup.txt.
	 * Call to save all bookmarks.
	 */
	
	public final void backupToChosenFolder() {
		database.open();
		
		PackageDetailsCursor packageCursor = database.queryAllPackages();
		
		// With no bookmarks nothing is written, so an existing backup.txt stays as it was.
		if (0 >= packageCursor.getCount()) {
			packageCursor.close();
			
			DialogUtils.showToast(this.context, R.string.no_bookmarks_to_backup);
		} else {
			SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
			// The folder preference must be set; new File(String) throws NullPointerException for
			// null.
			File backupFile = new File(sharedPrefs.getString("backupandrestorefolder", null));
			
			backupFile.mkdirs();
			
			StringBuilder strBuilder = new StringBuilder();
			
			// Format version
			
			strBuilder.append(4);
			
			Cursor tagCursor = null;
			ArrayList existingRow = new ArrayList();
			
			// Each row is prefixed with a newline, so the file has no trailing newline. For
			// example, two bookmarks give three lines: "4", row, row.
			while (packageCursor.moveToNext()) {
				// Add a row for each bookmark
				
				strBuilder.append('\n');
				
				// Package Name
				
				existingRow.add(packageCursor.getPackageName());
				
				// Title
				
				existingRow.add(packageCursor.getTitle());
				
				// Notes
				
				existingRow.add(packageCursor.hasNoNotes() ? "" : packageCursor.getNotes());
				
				// Repo type
				
				existingRow.add(String.valueOf(packageCursor.getInt(11)));
				
				// Tags
				
				tagCursor = database.queryTagsForPackage(packageCursor.getId());
				
				// Tags follow the repo type as extra fields, so the row length varies; a bookmark
				// with no tags has exactly four fields.
				while (tagCursor.moveToNext()) {existingRow.add(tagCursor.getString(0));}
				
				tagCursor.close();
				
				strBuilder.append(FormatUtils.toCsvRow((String[]) existingRow.toArray(new String[0])));
				
				existingRow.clear();
			}
			
			packageCursor.close();
			
			BufferedWriter buf = null;
			
			try {
				// FileWriter truncates any existing backup.txt before writing.
				buf = new BufferedWriter(new FileWriter(new File(backupFile.toString(), "backup.txt")));
				buf.write(strBuilder.toString());
				buf.flush();
				
				DialogUtils.showToast(this.context, R.string.backed_up_bookmarks);
			} catch (IOException ioe) {
				DialogUtils.showToast(this.context, R.string.could_not_backup);
			} finally {
				if (null != buf) {
					try {buf.close();}
					catch (IOException ex) {}
				}
			}
			
			packageCursor.close();
		}
	}
	
	/**
	 * Backup bookmarks to backup.txt in the default folder, overwriting any existing backup.txt.
	 * Runs on a background thread to save all bookmarks.
	 */
	
	public final void backupInBackground() {
		final AsyncTask task = new BackupTask(this);
		
		// From API 11 execute() runs tasks one at a time; the thread pool lets the backup run
		// alongside other tasks.
		if (Build.VERSION_CODES.HONEYCOMB <= Build.VERSION.SDK_INT) {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
		} else {
			task.execute(new Void[0]);
		}
	}
	
	/**
	 * Restores bookmarks from backup.txt in chosen folder, deleting bookmarks that are not in it.
	 */
	
	public final void restoreFromChosenFolder() {
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
		File backupFile = new File(sharedPrefs.getString("backupandrestorefolder", null), "backup.txt");
		
		if (backupFile.exists()) {
			database.open();
			
			// Package deletions, tag wipes and restored rows all happen inside this one
			// transaction. commitTransaction is reached only if every step finishes without an
			// exception.
			TransactionManager pm = new TransactionManager(this.context.getApplicationContext());
			pm.open();
			
			BufferedReader buf = null;
			ArrayList removedPackages = null;
			
			try {
				pm.beginTransaction();
				
				// Deletes bookmarks missing from the file and collects their IDs for the icon
				// cleanup below. The file is then read a second time to restore the rows.
				removedPackages = this.readBackupFile(backupFile);
				
				// All tags and links are rebuilt from the file, so tags the file no longer lists
				// disappear.
				database.deleteAllTags();
				database.deleteAllTagLinks();
				
				buf = new BufferedReader(new FileReader(backupFile));
				
				String line = null;
				String[] fields;
				int version = -1;
				boolean hasError = false;
				boolean isValid = false;
				
				while (null != (line = buf.readLine())) {
					if (!TextUtils.isEmpty(line)) {
						fields = FormatUtils.parseCsvRow(line);
						
						if (0 > version) {
							version = parseVersion(fields);
							
							// The first row holds the version; files in the earliest format have none
							
							if (0 != version) {continue;}
						}
						
						switch (version) {
							case 4:
								if (!restoreDetailedEntry(fields)) {hasError = true;}
								
								break;
								
							case 3:
								if (!restoreLegacyEntry(fields)) {hasError = true;}
								
								break;
								
								// Earliest legacy format of backup.txt
								
							default:
								isValid = true;
								
								if (3 > fields.length) {isValid = false;}
								
								String tagName = null;
								String packageName = null;
								String title = null;
								String notes = null;
								
								if (isValid) {
									// if 3 > fields.length already handled above
									
									tagName = fields[0];
									packageName = fields[1];
									title = fields[2];
									
									// With exactly three fields, notes stays null and is stored as
									// null.
									if (3 < fields.length) {notes = fields[3];}
								}
								
								if (isValid) {
									long packageId = -1;
									
									// A package on several rows takes its title and notes from the
									// last of them and gets a tag link from each.
									if (database.hasPackage(packageName)) {
										PackageDetailsCursor packageCursor = database.getPackageByName(packageName);
										
										packageCursor.moveToNext();
										
										packageId = packageCursor.getId();
										
										packageCursor.close();
										
										database.setTitle(packageId, title);
										database.setNotes(packageId, notes);
									} else {
										packageId = database.insertPackage(packageName, title, 0L, null, null, null, notes, 0, System.currentTimeMillis());
									}
									
									if (!TextUtils.isEmpty(tagName)) {
										Cursor tagCursor = database.queryTagByName(tagName);
										long tagId = -1;
										
										if (tagCursor.moveToNext()) {tagId = tagCursor.getLong(0);}
										else {tagId = database.insertTag(tagName);}
										
										tagCursor.close();
										
										database.insertTagLinkWithoutBackup(tagId, packageId);
									}
								} else {
									hasError = true;
								}
								
								break;
						}
					}
				}
				
				// Delete the cached icons of the deleted bookmarks
				
				File appCacheDir = FileUtils.getAppCacheDir(this.context);
				
				if (appCacheDir.exists()) {
					File iconFile = null;
					String packageId = null;
					
					Iterator iterator = removedPackages.iterator();
					
					while (iterator.hasNext()) {
						// Icons are named <id>.png in the app cache dir, the same names
						// BookmarkRefreshTask deletes.
						packageId = iterator.next().toString();
						iconFile = new File(appCacheDir, packageId + ".png");
						
						if (iconFile.exists()) {iconFile.delete();}
					}
				}
				
				pm.commitTransaction();
				
				new KeyValueStore(this.context.getApplicationContext()).ensureDefaults();
				
				// A partial restore is still committed; hasError only changes the message shown.
				if (hasError) {
					DialogUtils.showToast(this.context, R.string.could_not_restore_some_bookmarks);
				} else {
					DialogUtils.showToast(this.context, R.string.restored_bookmarks);
				}
			} catch (IOException ie) {
				// The transaction ends without a commit, and no step after the failing one runs.
				pm.endTransaction();
				
				DialogUtils.showToast(this.context, R.string.could_not_restore);
			} catch (SQLException se) {
				pm.endTransaction();
				
				DialogUtils.showToast(this.context, R.string.error_occurred);
			} finally {
				if (null != buf) {try {buf.close();} catch (IOException ie) {}}
			}
		} else {
			DialogUtils.showToast(this.context, R.string.file_does_not_exist);
		}
	}
	
	/**
	 * Backup bookmarks to backup.txt in the default folder, overwriting any existing backup.txt.
	 * Call on background thread to save all bookmarks.
	 */
	
	public final void backupToDefaultFolder() {
		// Shows no toasts because it runs from BackupTask off the main thread; write failures are
		// silent.
		database.open();
		
		PackageDetailsCursor packageCursor = database.queryAllPackages();
		
		int packageCount = packageCursor.getCount();
		
		// With no bookmarks nothing is written, and any older backup.txt stays.
		if (0 >= packageCount) {
			packageCursor.close();
		} else {
			// Writes to the app data dir, not the folder chosen in preferences.
			File backupFile = FileUtils.getAppDataDir(this.context);
			
			backupFile.mkdirs();
			
			String NEWLINE = "\n";
			StringBuilder strBuilder = new StringBuilder();
			
			// Format version
			
			strBuilder.append(4);
			
			Cursor tagCursor = null;
			ArrayList existingRow = new ArrayList();
			
			while (packageCursor.moveToNext()) {
				// Add a row for each bookmark
				
				strBuilder.append(NEWLINE);
				
				// Package Name
				
				existingRow.add(packageCursor.getPackageName());
				
				// Title
				
				existingRow.add(packageCursor.getTitle());
				
				// Notes
				
				existingRow.add(packageCursor.hasNoNotes() ? "" : packageCursor.getNotes());
				existingRow.add(String.valueOf(packageCursor.getInt(11)));
				
				// Tags
				
				tagCursor = database.queryTagsForPackage(packageCursor.getId());
				
				while (tagCursor.moveToNext()) {existingRow.add(tagCursor.getString(0));}
				
				tagCursor.close();
				
				strBuilder.append(FormatUtils.toCsvRow((String[]) existingRow.toArray(new String[0])));
				
				existingRow.clear();
			}
			
			packageCursor.close();
			
			BufferedWriter buf = null;
			
			try {
				buf = new BufferedWriter(new FileWriter(new File(backupFile.toString(), "backup.txt")));
				buf.write(strBuilder.toString());
				buf.flush();
			} catch (IOException ex) {
				// Do nothing
			} finally {
				if (null != buf) {
					try {buf.close();}
					catch (IOException ex) {}
				}
			}
			
			packageCursor.close();
		}
	}
}
