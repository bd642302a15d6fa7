/*
 * Refreshes stored bookmark details on a background thread. For each id in order, it reads the
 * saved row from MarketDao and fetches current info through a ChainedInfoProvider built from Play
 * Store and Xposed repo providers. It then decides whether the row needs a write, and updates the
 * row and its icon. Results are tallied in one LoadStatus that onPostExecute hands to the
 * listener, and each handled bookmark publishes one progress step. Cancellation is polled between
 * stages and unwinds the loop through RefreshCancelledException.
 */
package renlanix.android.marketmarks;

import android.content.Context;
import android.database.SQLException;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.blogspot.jddevelop.android.marketmarks.R;

import java.io.File;
import java.util.Arrays;

import renlanix.android.marketmarks.data.BookmarkRecord;
import renlanix.android.marketmarks.data.PreferenceSettings;
import renlanix.android.marketmarks.database.MarketDao;
import renlanix.android.marketmarks.database.PackageDetailsCursor;
import renlanix.android.marketmarks.info.ChainedInfoProvider;
import renlanix.android.marketmarks.info.InfoException;
import renlanix.android.marketmarks.info.InfoProvider;
import renlanix.android.marketmarks.info.PlayStoreInfoProvider;
import renlanix.android.marketmarks.info.XposedRepoInfoProvider;
import renlanix.android.marketmarks.util.Digests;
import renlanix.android.marketmarks.util.FileUtils;

/**
 * Refreshes the details of the given bookmarks in the background.
 */

public final class BookmarkRefreshTask extends AsyncTask {
	private Context context;
	/**
	 * Created and opened in refreshBookmarks, so it stays null until the task runs.
	 */
	private MarketDao database;
	private RefreshListener listener;
	private File iconDirectory;
	private long[] ids;
	private int iconStorage;
	private boolean iconsInDatabase;
	
	public BookmarkRefreshTask(Context ctx, long[] resIds) {
		this.context = ctx;
		this.ids = resIds;
		// Both icon fields are read once here, so a preference change does not affect a task
		// already built; iconsInDatabase is true when the setting equals 1.
		this.iconsInDatabase = PreferenceSettings.getInstance(this.context.getApplicationContext()).getIconStorage() == 1;
		this.iconDirectory = FileUtils.getAppCacheDir(this.context);
		this.iconStorage = PreferenceSettings.getInstance(this.context.getApplicationContext()).getIconStorage();
	}
	
	/**
	 * Returns the totals gathered so far: a SQLException marks hasError and ends the loop early,
	 * and a cancellation simply stops it.
	 */
	private LoadStatus refreshBookmarks() {
		LoadStatus status = new LoadStatus();
		
		// Arrays.binarySearch needs this resource array in ascending String order; otherwise the
		// version lookups below can miss.
		String[] VARIES_WITH_DEVICE_TAGS = this.context.getResources().getStringArray(R.array.varies_with_device_entries);
		
		final int TRIES = 5;
		
		this.database = new MarketDao(this.context.getApplicationContext());
		this.database.open();
		
		InfoProvider provider = new ChainedInfoProvider()
			.addProvider(new PlayStoreInfoProvider())
			.addProvider(new XposedRepoInfoProvider());
		
		// A failed init is ignored; fetches that then throw end up counted as errors after the
		// retries.
		try {provider.init(this.context);}
		catch (InfoException providerEx) {}
		
		try {
			for (long id : this.ids) {
				// Get old info
				
				PackageDetailsCursor cursor = this.database.getPackageById(id);
				
				// The id is assumed to exist; the moveToNext result is not checked.
				cursor.moveToNext();
				
				String packageName = cursor.getPackageName();
				String title = cursor.getTitle();
				long lastUpdated = cursor.getLastUpdated();
				// Here developer holds the stored version and category the stored price, matching
				// the record fields they are later compared with.
				String developer = cursor.getVersion();
				String iconChecksum = cursor.getIconChecksum();
				String category = cursor.getPrice();
				String oldPrice = cursor.getOldPrice();
				String notes = cursor.getNotes();
				int statusId = cursor.getStatus();
				
				cursor.close();
				
				// Get current info
				
				LoadStatus thisStatus = new LoadStatus();
				BookmarkRecord record = null;
				
				// Up to five fetches; a null record or an InfoException triggers another try, and
				// only the fifth try's outcome sets a flag. Example: null on tries one to four and
				// an exception on the fifth gives hasError, not notFound.
				for (int i = 0; i < TRIES; i++) {
					try {
						record = provider.fetchInfo(packageName);
						
						if (null != record) {break;}
						else {
							if ((TRIES - 1) <= i) {thisStatus.notFound = true;}
						}
					} catch (InfoException ex) {
						if ((TRIES - 1) <= i) {thisStatus.hasError = true;}
					}
				}
				
				this.throwIfCancelled();
				
				if (thisStatus.notFound) {
					// Not found by any provider
					
					boolean existedBefore;
					
					// Status 2 is counted as skipped with no write; any other status is passed to
					// markIgnored, whose false result counts as an error.
					if (2 != statusId) {
						existedBefore = this.database.markIgnored(id);
						
						if (existedBefore) {status.ignoredCount++;}
						else {status.hasError = true; status.errorCount++;}
					} else {
						status.skippedCount++;
					}
					
					publishProgress(new Integer[]{1});
				} else if (thisStatus.hasError) {
					status.hasError = true;
					status.errorCount++;
					publishProgress(new Integer[]{1});
				} else {
					// Check for changes
					
					byte[] iconBytes = record.iconData;
					String newIconChecksum = null;
					
					if (null != iconBytes) {newIconChecksum = Digests.digest(iconBytes);}
					
					long newLastUpdated = record.lastUpdated;
					String newDeveloper = record.version;
					String newCategory = record.price;
					
					this.throwIfCancelled();
					
					boolean changed = false;
					
					// With both versions present and a known update time, two values both listed
					// in the varies-with-device array count as unchanged even when they differ;
					// otherwise any text difference is a change.
					if ((null != developer) && (null != newDeveloper) && (0 < lastUpdated)) {
						boolean unchangedExemption = false;
						
						if ((0 <= Arrays.binarySearch(VARIES_WITH_DEVICE_TAGS, developer)) && (0 <= Arrays.binarySearch(VARIES_WITH_DEVICE_TAGS, newDeveloper))) {
							unchangedExemption = true;
						}
						
						changed = changed | ((false == unchangedExemption) && (false == developer.equals(newDeveloper)));
					} else {
						// Null-tolerant comparison: a stored null against a fetched version counts
						// as a change.
						changed = changed | !TextUtils.equals(developer, newDeveloper);
					}
					
					changed = changed | (lastUpdated != newLastUpdated);
					
					// A new icon or category also needs an update, but is not counted as a change
					
					boolean needsUpdate = changed
						|| ((iconChecksum != newIconChecksum) && ((null == newIconChecksum) || (false == newIconChecksum.equals(iconChecksum))))
						|| (false == newCategory.equals(category));
					
					// Nothing to write; only progress is reported.
					if (false == needsUpdate) {
						publishProgress(new Integer[]{1});
					} else {
						String db_newPrice = null;
						long db_refreshDate = 0;
						
						int db_notFoundCounter;
						
						// The counter is 1 and the refresh date stays 0 when only the icon or
						// price moved on a bookmark with nonzero status; a real change or status 0
						// gives counter 0 and stamps the current time.
						if ((false == changed) && (0 != statusId)) {db_notFoundCounter = 1;}
						else {db_notFoundCounter = 0; db_refreshDate = System.currentTimeMillis();}
						
						this.throwIfCancelled();
						
						// Keep the previous price when it changed; both forms of the yen sign count as equal
						
						if ((false == "0".equals(newCategory)) && (false == TextUtils.isEmpty(category))) {
							// Example: stored ¥100 and fetched ￥100 match, so the old price is
							// kept; stored $1 and fetched $2 store $1 as the previous price and
							// count a price change. A fetched 0 or an empty stored price leaves it
							// null.
							if (false == newCategory.replace("¥", "￥").equals(category.replace("¥", "￥"))) {
								if (false == TextUtils.isEmpty(category)) {status.priceChangedCount++;}
								
								db_newPrice = category;
							} else {
								db_newPrice = oldPrice;
							}
						}
						
						// With database icon storage, a cached id.png left in the cache directory
						// is deleted before the row is rewritten.
						if (this.iconsInDatabase) {
							File iconFile = new File(this.iconDirectory, id + ".png");
							
							if (iconFile.exists()) {iconFile.delete();}
						}
						
						int db_versionCode = record.repoType;
						
						String db_recentChanges = record.whatsNew;
						
						boolean dbSucceeded = this.database.updatePackage(id,
							packageName,
							title,
							newLastUpdated,
							newDeveloper,
							db_notFoundCounter,
							newIconChecksum,
							newCategory,
							db_newPrice,
							notes,
							db_versionCode,
							db_recentChanges,
							db_refreshDate);
						
						// The icon is stored only after the row write succeeds; either failure
						// counts one error, and changed counts only on success.
						if (dbSucceeded) {
							// Update icon
							
							dbSucceeded = MarketMarks.storeIcon(this.iconStorage, this.iconDirectory, this.database, id, iconBytes);
						}
						
						if (false == dbSucceeded) {status.hasError = true; status.errorCount++;}
						else {
							if (changed) {status.hasChanges = true; status.changedCount++;}
						}
						
						this.throwIfCancelled();
						
						publishProgress(new Integer[]{1});
						
						this.throwIfCancelled();
					}
				}
			}
		} catch (SQLException ex) {status.hasError = true;}
		catch (RefreshCancelledException rcex) {}
		
		return status;
	}
	
	private void throwIfCancelled() throws RefreshCancelledException {
		if (isCancelled()) {throw new RefreshCancelledException(this);}
	}
	
	public final void setListener(RefreshListener listener) {this.listener = listener;}
	
	@Override
	protected final Object doInBackground(Object[] params) {
		LoadStatus status = refreshBookmarks();
		
		return status;
	}
	
	@Override
	protected final void onCancelled() {
		if (null != listener) {this.listener.onCancelled();}
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		LoadStatus status = (LoadStatus) result;
		
		if (null != listener) {this.listener.onResult(status);}
	}
	
	@Override
	protected final void onPreExecute() {if (null != listener) {this.listener.onStart();}}
	
	@Override
	protected final void onProgressUpdate(Object[] params) {
		// Each step published by refreshBookmarks carries 1, one per bookmark handled.
		Integer[] steps = (Integer[]) params;
		
		if (null != listener) {this.listener.onProgress(steps);}
	}
}
