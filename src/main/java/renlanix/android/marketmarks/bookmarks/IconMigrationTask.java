/*
 * An AsyncTask that brackets migrateIcons with a please-wait dialog. onPreExecute raises the
 * static inProgress flag and posts a non-cancelable ShowDialogMessage, and doInBackground does the
 * work on a worker thread. onPostExecute then clears the flag, posts DismissEvent and may show a
 * toast. Both callbacks run on the main thread, so the flag and the bus posts are only touched
 * there.
 */
package renlanix.android.marketmarks.bookmarks;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.blogspot.jddevelop.android.marketmarks.R;

import renlanix.android.event.EventBusProvider;
import renlanix.android.event.messages.DismissEvent;
import renlanix.android.event.messages.ShowDialogMessage;
import renlanix.android.marketmarks.MarketMarks;
import renlanix.android.marketmarks.view.activities.PreferenceActivity;

/**
 * Runs migrateIcons off the UI thread behind a progress indicator the user cannot cancel.
 */
public final class IconMigrationTask extends AsyncTask<Void, Void, Boolean> {
    private PreferenceActivity activity;
    private Context context;
    public static boolean inProgress;

    public IconMigrationTask(PreferenceActivity act, Context ctx) {
        activity = act;
        context = ctx;
    }

    @Override
    protected final Boolean doInBackground(Void... voids) {
        // Runs on a worker thread; the activity and context are handed to migrateIcons as given,
        // so the task keeps the activity referenced until it ends.
        return MarketMarks.migrateIcons(context, activity);
    }

    @Override
    protected final void onPostExecute(Boolean result) {
        inProgress = false;
        DismissEvent e = new DismissEvent();
        EventBusProvider.getInstance().post(e);
        if (result) {
            Toast.makeText(context, R.string.error_occurred, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected final void onPreExecute() {
        // inProgress is static, so every task shares it.
        inProgress = true;
        // Progress is only shown while the activity is not finishing. DismissEvent is posted
        // after the task regardless.
        if (!activity.isFinishing()) {
            ShowDialogMessage e = new ShowDialogMessage();
            e.message = R.string.please_wait_msg;
            e.cancelable = false;
            EventBusProvider.getInstance().post(e);
        }
    }
}
