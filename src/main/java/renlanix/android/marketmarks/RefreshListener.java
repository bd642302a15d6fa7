/*
 * Callbacks from BookmarkRefreshTask on the UI thread: start, progress steps, final status,
 * cancellation.
 */
package renlanix.android.marketmarks;

public interface RefreshListener {public void onCancelled(); public void onResult(Object result); public void onProgress(Object... params); public void onStart();}
