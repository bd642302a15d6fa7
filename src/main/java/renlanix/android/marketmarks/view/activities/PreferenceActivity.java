/*
 * Settings screen that hosts SettingsFragment under a toolbar. Four listener fields are bound to
 * action ids through annotations. In onCreate, an EventBus wrapping the global bus provider is
 * filled with dialog, activity, toast, finish and progress handlers. Pending events are delivered
 * in onResume and onActivityResult, delivered registrations are dropped in onPause, and pending
 * ones are cleared in onDestroy, so delivery follows the activity lifecycle.
 */
package renlanix.android.marketmarks.view.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.support.v7.widget.Toolbar;
import android.view.WindowManager;

import com.blogspot.jddevelop.android.marketmarks.R;

import renlanix.android.event.ActionListener;
import renlanix.android.event.EventBus;
import renlanix.android.event.EventBusProvider;
import renlanix.android.event.annotations.ActionId;
import renlanix.android.event.annotations.ActionIds;
import renlanix.android.event.handlers.StartActivityHandler;
import renlanix.android.event.handlers.FinishActivityHandler;
import renlanix.android.event.handlers.ToastHandler;
import renlanix.android.event.handlers.StartActivityForResultHandler;
import renlanix.android.marketmarks.bookmarks.SettingsController;
import renlanix.android.marketmarks.dialogs.InfoDialogHandler;
import renlanix.android.marketmarks.dialogs.ProgressDialogManager;
import renlanix.android.marketmarks.util.SparseStringArray;

public class PreferenceActivity extends BasePreferenceActivity {

    /**
     * Maps action ids 3 and 4, the same ids storageListener is annotated with, to preference keys.
     */
    static final SparseStringArray DEFAULTS;

    static {
        DEFAULTS = new PreferenceDefaults();
    }

    public static boolean debugEnabled;

    /**
     * One listener serves both id 3 and id 4.
     */
    @ActionIds(value = {
            @ActionId(3),
            @ActionId(4)})
    private ActionListener storageListener;
    @ActionId(6)
    private ActionListener currencyListener;
    @ActionId(7)
    private ActionListener syncListener;
    @ActionId(9)
    private ActionListener updateListener;
    private EventBus eventBus;
    SettingsFragment settingsFragment;

    {
        // Created in an instance initializer, so every listener field is set before onCreate runs.
        currencyListener = new BooleanPrefListener(this);
        storageListener = new ListSummaryListener(this);
        syncListener = new BackupFolderSummaryListener(this);
        updateListener = new HiddenFeatureListener(this);
    }

    @Override
    public final Preference findPreference(CharSequence key) {
        // Delegates to the fragment, so this works only after onCreate has assigned
        // settingsFragment and the fragment has created its preferences.
        return settingsFragment.findPreference(key);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme and window flag are set before super.onCreate so they apply to the window being
        // created; the flag is used only from Lollipop on.
        setTheme(R.style.AppTheme);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        super.onCreate(savedInstanceState);
        preferenceHelper = new SettingsController(this);

        setContentView(R.layout.preferences);

        Toolbar toolbar = (Toolbar) findViewById(R.id.dark_toolbar);
        setSupportActionBar(toolbar);

        // Replacing the content of content_frame means a recreated activity swaps in a new
        // fragment rather than stacking a second one.
        settingsFragment = new SettingsFragment((byte) 0);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, settingsFragment)
                .commit();

        // Handlers are only enqueued here; onResume and onActivityResult call dispatchPending.
        eventBus = new EventBus(EventBusProvider.getInstance());
        eventBus.enqueue(new InfoDialogHandler(this));
        eventBus.enqueue(new StartActivityHandler(this));
        eventBus.enqueue(new ToastHandler(this));
        eventBus.enqueue(new FinishActivityHandler(this));
        eventBus.enqueue(new StartActivityForResultHandler(this));
        eventBus.enqueueAll(new ProgressDialogManager(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Android hands a result over before onResume: register the handlers for its messages.
        eventBus.dispatchPending();
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops whatever is still pending once the activity is destroyed.
        eventBus.clearPending();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with dispatchPending in onResume.
        eventBus.unregisterDelivered();
    }

    @Override
    public void onResume() {
        super.onResume();
        eventBus.dispatchPending();
    }
}
