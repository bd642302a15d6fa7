/*
 * Plain counters filled in by a refresh, with one method that renders them as lines of localized
 * text.
 */
package renlanix.android.marketmarks;

import android.content.Context;

import com.blogspot.jddevelop.android.marketmarks.R;

/**
 * Counts of one refresh or fetch; getSummary turns them into the text of the result message and
 * the updates notification.
 */
public final class LoadStatus {
	public boolean hasChanges;
	public boolean hasError;
	public boolean notFound;
	public int changedCount;
	public int priceChangedCount;
	public int ignoredCount;
	public int skippedCount;
	public int errorCount;
	
	/**
	 * The updated line always comes first, even for zero. Later lines appear only for positive
	 * counts, or for errors when hasError is set. For example, 1 changed, 1 price change and 1
	 * ignored give three lines; notFound and skippedCount are not read here.
	 */
	public final String getSummary(Context context) {
		StringBuilder summary = new StringBuilder(context.getString(R.string.status_updated, changedCount));
		
		if (0 < priceChangedCount) {summary.append('\n').append(context.getString(R.string.status_price_changed, priceChangedCount));}
		
		if (0 < ignoredCount) {summary.append('\n').append(context.getString(R.string.status_not_found, ignoredCount));}
		
		if (hasError) {summary.append('\n').append(context.getString(R.string.status_errors, errorCount));}
		
		return summary.toString();
	}
}
