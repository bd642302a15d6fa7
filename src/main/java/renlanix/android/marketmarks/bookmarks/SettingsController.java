/*
 * Backs the settings screen. Each public listener field pairs a preference key with a small action
 * class that calls back into a method here. Those methods act mostly through the shared event bus,
 * posting dialogs, activity intents and item events. The state shared with the actions is the
 * context and the logger, which receives values under numeric codes from initialize and from the
 * change handlers. initialize seeds the default backup folder and marks the controller
 * initialized, and setLogger must run before it for those reports to reach a real logger.
 */
package renlanix.android.marketmarks.bookmarks;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.Preference;
import android.preference.PreferenceManager;

import com.blogspot.jddevelop.android.marketmarks.R;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;

import renlanix.android.meta.OnPreferenceChange;
import renlanix.android.meta.OnPreferenceClick;
import renlanix.android.event.ActionListener;
import renlanix.android.event.BaseListener;
import renlanix.android.event.EventBusProvider;
import renlanix.android.event.messages.InfoDialogMessage;
import renlanix.android.event.messages.ItemEvent;
import renlanix.android.event.messages.ActivityIntent;
import renlanix.android.marketmarks.CheckUpdatesReceiver;
import renlanix.android.marketmarks.MarketMarks;
import renlanix.android.marketmarks.data.MarkerFiles;
import renlanix.android.marketmarks.data.PreferenceSettings;
import renlanix.android.marketmarks.util.FileUtils;
import renlanix.android.marketmarks.util.StreamUtils;
import renlanix.android.marketmarks.view.activities.PreferenceActivity;
import renlanix.android.marketmarks.view.activities.TextActivity;

public final class SettingsController {
    /**
     * Each field below pairs a preference key, given in its OnPreferenceClick or
     * OnPreferenceChange annotation, with an action that forwards to a method of this controller.
     */
    @OnPreferenceClick(value = "backup")
    public final BaseListener backupItem = new BackupAction(this);

    @OnPreferenceClick(value = "backupandrestorefolder")
    public final Preference.OnPreferenceClickListener folderPickItem = new FolderPickAction(this);

    @OnPreferenceClick(value = "restore")
    public final BaseListener restoreItem = new RestoreAction(this);

    @OnPreferenceClick(value = "rate")
    public final BaseListener rateItem = new RateAction(this);

    @OnPreferenceClick(value = "share")
    public final BaseListener shareItem = new ShareAction(this);

    @OnPreferenceClick(value = "open_source_licenses")
    public final BaseListener licensesItem = new LicensesAction(this);

    @OnPreferenceClick(value = "changes")
    public final BaseListener changesItem = new ChangesAction(this);

    @OnPreferenceChange(value = "checkupdatesautomatically")
    public final BaseListener autoUpdateItem = new AutoUpdateAction(this);

    @OnPreferenceChange(value = "pricecurrency")
    public final BaseListener priceCurrencyItem = new PriceCurrencyAction(this);

    @OnPreferenceChange(value = "wheretosaveicons")
    public final BaseListener iconLocationItem = new IconLocationAction(this);

    /**
     * Carries no preference annotation. Its dispatch forwards a folder chooser result to
     * onFolderSelected, and its accept checks the chosen folder.
     */
    public final BaseListener folderChosenItem = new FolderChosenAction(this);

    /**
     * Also unannotated; its dispatch opens the commit log.
     */
    public final BaseListener logItem = new LogAction(this);

    /**
     * Used for resources, preferences and system services. onIconLocationChanged casts it to
     * PreferenceActivity, so it must be that activity when that preference changes.
     */
    Context context;

    public SettingsController(Context c) {
        context = c;
    }

    /**
     * Reads a raw resource one byte at a time and decodes the bytes with the platform default
     * charset. On an IOException the stack trace is printed and whatever was read so far is
     * returned.
     */
    private String readRawText(int raw) {
        InputStream stream = context.getResources().openRawResource(raw);
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try {
            int current;
            while ((current = stream.read()) != -1) {
                os.write(current);
            }

            stream.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        return os.toString();
    }

    /**
     * Posts an ItemEvent on the shared bus; InitAction calls this.
     */
    protected static void registerDefaultHandler() {
        EventBusProvider.getInstance().post(new ItemEvent());
    }

    /**
     * The static noOpLogger is set when the class loads, before any instance exists, so this field
     * sees it even though it is declared first.
     */
    private ActionListener logger = noOpLogger;
    private static final ActionListener noOpLogger = new NoOpLogger();

    /**
     * Set only at the end of initialize, and read by isInitialized.
     */
    private boolean initialized;

    public BaseListener initItem = new InitAction(this);

    /**
     * Seeds the backup folder preference with the app data directory when the key is absent, then
     * reports values to the current logger under numeric codes. Codes 3, 4 and 7 are reused by
     * logPriceCurrency, onIconLocationChanged and onFolderSelected. Values reported here go to
     * whichever logger is set at that moment.
     */
    public final void initialize() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        if (!prefs.contains("backupandrestorefolder")) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("backupandrestorefolder", FileUtils.getAppDataDir(context.getApplicationContext()).toString());
            // commit writes synchronously, so the getString call below already sees the seeded
            // value.
            editor.commit();
        }
        // Reports under code 6 whether this file is absent from the app's external directory.
        File tf = new File(FileUtils.getAppExternalDir(context), "cj4ytai3pbm4ysdjid78hv99");
        logger.onValue(6, !tf.exists());
        PreferenceSettings preferenceSettings = PreferenceSettings.getInstance(context.getApplicationContext());

        logger.onValue(4, String.valueOf(preferenceSettings.getIconStorage()));
        logger.onValue(7, prefs.getString("backupandrestorefolder", null));
        logger.onValue(3, preferenceSettings.getPriceCurrency());

        // A missing package info only skips code 5; the reports after it still run.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            logger.onValue(5, info.versionName);
        } catch (PackageManager.NameNotFoundException ignore) {
        }
        // getIdentifier returns 0 when no raw resource named logfile exists, so code 8 reports
        // whether it is present; showCommitLog looks up the same name.
        int logfile = context.getResources().getIdentifier("logfile", "raw", context.getPackageName());
        logger.onValue(8, logfile != 0);

        logger.onValue(9, MarkerFiles.isMarkerPresent());

        // Set last, so it stays false if any earlier step throws.
        initialized = true;
    }

    /**
     * Passing null restores the no-op logger, so later onValue calls need no null check.
     */
    public final void setLogger(ActionListener l) {
        if (null == l) {
            logger = noOpLogger;
        } else {
            logger = l;
        }
    }

    /**
     * args[1] carries the new Boolean setting. When it is true, a repeating RTC_WAKEUP alarm
     * broadcasts to CheckUpdatesReceiver, starting one hour from now and repeating every
     * 21,600,000 ms. When it is false, that alarm is cancelled.
     */
    protected final void scheduleUpdates(Object... args) {
        boolean checked = ((Boolean) args[1]).booleanValue();
        PreferenceActivity.debugEnabled = true;
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, CheckUpdatesReceiver.class);
        // The PendingIntent is built the same way in both branches, so cancel matches the alarm
        // that was set.
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, 0);
        if (checked) {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(System.currentTimeMillis());
            // Start in 1 hour
            cal.add(Calendar.HOUR, 1);
            // Repeats every 6 hours (4 times a day)
            am.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), 1000 * 60 * 60 * 6, pi);
        } else {
            am.cancel(pi);
        }
    }

    /**
     * args[1] carries the new currency, which is reported under code 3 as in initialize.
     */
    protected final void logPriceCurrency(Object... args) {
        Object cur = args[1];
        logger.onValue(3, cur);
    }

    public final boolean isInitialized() {
        return this.initialized;
    }

    /**
     * Posts a yes/no dialog whose listener is BackupConfirmAction; confirmRestore uses the same
     * message with RestoreConfirmAction.
     */
    protected final void confirmBackup() {
        InfoDialogMessage e = new InfoDialogMessage();
        e.message = R.string.backup_restore_confirmation_msg;
        e.positiveResId = R.string.yes;
        e.clickListener = new BackupConfirmAction(this);
        e.negativeResId = R.string.no;

        EventBusProvider.getInstance().post(e);
    }

    /**
     * Reports the new value under code 4, then starts an IconMigrationTask; the cast requires
     * context to be a PreferenceActivity.
     */
    protected final void onIconLocationChanged(Object... args) {
        Object newValue = args[1];
        logger.onValue(4, newValue);
        new IconMigrationTask((PreferenceActivity) context, context.getApplicationContext()).execute();
    }

    protected final void confirmRestore() {
        InfoDialogMessage e = new InfoDialogMessage();
        e.message = R.string.backup_restore_confirmation_msg;
        e.positiveResId = R.string.yes;
        e.clickListener = new RestoreConfirmAction(this);
        e.negativeResId = R.string.no;

        EventBusProvider.getInstance().post(e);
    }

    /**
     * Acts only on result code 1, reading the chosen path from the selected_dir extra of the
     * Intent in params[2]. It stores the path and reports it under code 7. When the folder changed
     * and backup.txt exists in the old folder, it moves that file to the new one.
     */
    protected final void onFolderSelected(Object... params) {
        int resultCode = (int) params[1];
        Intent intent = (Intent) params[2];
        if (resultCode == 1) {
            final String selectedDir = intent.getStringExtra("selected_dir");
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
            String previousValue = prefs.getString("backupandrestorefolder", null);
            // The previous value is read before this write, and that is what lets the old backup
            // be found.
            prefs.edit().putString("backupandrestorefolder", selectedDir).commit();
            logger.onValue(7, selectedDir);
            File oldBackup = new File(previousValue, "backup.txt");
            if (!previousValue.equals(selectedDir) && oldBackup.exists()) {
                // There is a backup, but it's in a wrong place
                File newBackup = new File(selectedDir.toString(), "backup.txt");
                // A rename cannot cross volumes; then the backup is copied and the old one removed.
                if (!oldBackup.renameTo(newBackup)) {
                    try {
                        InputStream in = new FileInputStream(oldBackup);
                        byte[] data = StreamUtils.readAllBytes(in);
                        in.close();
                        BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(newBackup));
                        out.write(data);
                        // The old backup is deleted only when closeQuietly returns true, so a
                        // failed write leaves the original in place.
                        if (StreamUtils.closeQuietly(out)) oldBackup.delete();
                    } catch (IOException ex) {
                        // The backup stays in the previous folder
                    }
                }
            }

        }
    }

    /**
     * Opens the store entry for a fixed package name through MarketMarks.openStore.
     */
    protected final void openRating() {
        MarketMarks.openStore(context, "example.appmaker.android.marketmarks", 0);
    }

    /**
     * Unlike the other actions, this starts the ACTION_SEND activity directly on context instead
     * of posting on the bus. The shared text is a store link built from this app's package name.
     */
    protected final void shareApp() {
        final Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        shareIntent.setType("text/plain");

        context.startActivity(shareIntent);
    }

    /**
     * Loads the raw osl text and posts an ActivityIntent that opens TextActivity, with that text
     * as the body and the licenses string as the title.
     */
    protected final void showLicenses() {
        ActivityIntent e = new ActivityIntent();

        Intent i = new Intent(context, TextActivity.class);
        i.putExtra(Intent.EXTRA_TITLE, context.getString(R.string.open_source_licenses));
        i.putExtra(Intent.EXTRA_TEXT, readRawText(R.raw.osl));
        e.intent = i;
        EventBusProvider.getInstance().post(e);
    }

    /**
     * Works like showLicenses, but with the recent changes raw text and title.
     */
    protected final void showChanges() {
        ActivityIntent e = new ActivityIntent();

        Intent i = new Intent(context, TextActivity.class);
        i.putExtra(Intent.EXTRA_TITLE, context.getString(R.string.changes));
        i.putExtra(Intent.EXTRA_TEXT, readRawText(R.raw.recent_changes));
        e.intent = i;
        EventBusProvider.getInstance().post(e);
    }

    /**
     * Looks the resource up by name at run time; initialize reports under code 8 whether it
     * exists.
     */
    protected final void showCommitLog() {
        final int logfile = context.getResources().getIdentifier("logfile", "raw", context.getPackageName());

        ActivityIntent e = new ActivityIntent();

        Intent i = new Intent(context, TextActivity.class);
        i.putExtra(Intent.EXTRA_TITLE, context.getString(R.string.commit_log));
        i.putExtra(Intent.EXTRA_TEXT, readRawText(logfile));
        e.intent = i;
        EventBusProvider.getInstance().post(e);
    }
}
