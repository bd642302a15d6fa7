/*
 * Refreshes every stored bookmark in the background when the broadcast arrives, and posts a
 * notification if the refresh found changes. onReceive reads all package ids from the database and
 * hands them to a BookmarkRefreshTask, with this receiver as its listener. When the task reports
 * its result, onResult turns the LoadStatus into a notification that opens BookmarkListActivity.
 * The context field links the two steps: onResult relies on onReceive having stored it first. The
 * start, progress and cancel callbacks do nothing.
 */
package renlanix.android.marketmarks;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;

import com.blogspot.jddevelop.android.marketmarks.R;

import renlanix.android.marketmarks.database.MarketDao;
import renlanix.android.marketmarks.util.CursorUtils;
import renlanix.android.marketmarks.util.FileUtils;
import renlanix.android.marketmarks.view.activities.BookmarkListActivity;

/**
 * A {@link BroadcastReceiver} that updates loaded apps from their store pages
 * and informs the user if updates are available.
 */
public class CheckUpdatesReceiver extends BroadcastReceiver implements RefreshListener
{

    /**
     * Set by onReceive so that onResult, which runs later when the task finishes, can still reach
     * system services and string resources.
     */
    private Context context;

    /** {@inheritDoc} */
    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Makes sure the app's external directory exists before the refresh writes anything. The
        // boolean result of mkdir is ignored, so a directory that already exists is not an error.
        FileUtils.getAppExternalDir(context).mkdir();
        this.context = context;
        MarketDao dao = new MarketDao(context.getApplicationContext());
        dao.open();
        Cursor cursor = dao.queryAllPackages();
        // The ids are copied out as primitives, so the cursor can be closed before the task
        // starts.
        long[] packageIds = CursorUtils.readLongColumn(cursor);
        cursor.close();
        BookmarkRefreshTask refreshTask = new BookmarkRefreshTask(context, packageIds);
        // The listener must be set before execution starts, or the task's result would not reach
        // onResult.
        refreshTask.setListener(this);
        // From Honeycomb on, plain execute runs AsyncTasks one after another on a single thread.
        // The thread pool lets this refresh run alongside other tasks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            refreshTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
        else
        {
            // Before Honeycomb, plain execute already used a thread pool.
            refreshTask.execute(new Void[0]);
        }
    }

    /** {@inheritDoc} */
    @Override
    public final void onStart()
    {
    }

    /** {@inheritDoc} */
    @Override
    public final void onProgress(Object[] progress)
    {
    }

    /** {@inheritDoc} */
    @Override
    public final void onCancelled()
    {
    }

    /** {@inheritDoc} */
    @Override
    public final void onResult(Object result)
    {
        // The task is expected to deliver a LoadStatus; any other result type would throw
        // ClassCastException here.
        LoadStatus status = (LoadStatus) result;
        // Without changes the refresh ends silently and no notification is posted.
        if (status.hasChanges)
        {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            final String message = context.getString(R.string.notification_updates_status);
            final long when = System.currentTimeMillis();
            // This local shadows the field: the notification builder gets the application context,
            // while strings and the intent use the receiver's context.
            Context context = this.context.getApplicationContext();
            CharSequence contentTitle = this.context.getString(R.string.notification_updates_title);
            CharSequence contentText = status.getSummary(this.context);
            final Intent notificationIntent = new Intent(this.context, BookmarkListActivity.class);
            PendingIntent contentIntent = PendingIntent.getActivity(this.context, 0, notificationIntent, 0);
            Notification notification = new Notification.Builder(context).setSmallIcon(R.drawable.ic_shop_white_24dp).setTicker(message).setWhen(when)
                    .setContentTitle(contentTitle).setContentText(contentText).setContentIntent(contentIntent).build();
            // The fixed id 1 makes a later update notification replace the earlier one instead of
            // stacking.
            notificationManager.notify(1, notification);
        }
    }
}
