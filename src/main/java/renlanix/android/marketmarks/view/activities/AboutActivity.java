/*
 * Shows the about screen as a preference fragment and wires three action listeners and five event
 * handlers. BasePreferenceActivity reads the ActionId fields here by reflection in onResume and
 * finds preferences through this class's findPreference, while the event bus is started and
 * stopped with the activity lifecycle.
 */
package renlanix.android.marketmarks.view.activities;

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
import renlanix.android.event.handlers.StartActivityHandler;
import renlanix.android.event.handlers.FinishActivityHandler;
import renlanix.android.event.handlers.ToastHandler;
import renlanix.android.event.handlers.StartActivityForResultHandler;
import renlanix.android.marketmarks.dialogs.InfoDialogHandler;
import renlanix.android.marketmarks.bookmarks.SettingsController;

public class AboutActivity extends BasePreferenceActivity {
    AboutFragment prefsFragment;
    private EventBus eventBus;

    /**
     * Registered under id 5 by BasePreferenceActivity.onResume, which scans this class's declared
     * fields, private ones included.
     */
    @ActionId(5)
    private ActionListener feedbackAction = new AboutVersionListener(this);

    @ActionId(6)
    private ActionListener rateAction = new AboutToggleListener(this);

    @ActionId(8)
    private ActionListener shareAction = new CommitLogVisibilityListener(this);

    @Override
    public final Preference findPreference(CharSequence key) {
        // Overrides the base version, which throws, so the reflective wiring looks keys up in the
        // fragment.
        return prefsFragment.findPreference(key);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme and window flag are set before super.onCreate so they apply when the window is
        // built.
        setTheme(R.style.AppTheme);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }

        super.onCreate(savedInstanceState);

        // Must be set before onResume, where the base class calls preferenceHelper without a null
        // check.
        preferenceHelper = new SettingsController(this);

        setContentView(R.layout.preferences);

        Toolbar dark_toolbar = (Toolbar) findViewById(R.id.dark_toolbar);
        setSupportActionBar(dark_toolbar);

        prefsFragment = new AboutFragment((byte) 0);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, prefsFragment)
                .commit();

        // Handlers are only enqueued here; onResume's dispatchPending, onPause's
        // unregisterDelivered and onDestroy's clearPending follow the lifecycle.
        this.eventBus = new EventBus(EventBusProvider.getInstance());
        this.eventBus.enqueue(new InfoDialogHandler(this));
        this.eventBus.enqueue(new StartActivityHandler(this));
        this.eventBus.enqueue(new ToastHandler(this));
        this.eventBus.enqueue(new FinishActivityHandler(this));
        this.eventBus.enqueue(new StartActivityForResultHandler(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.eventBus.clearPending();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.eventBus.unregisterDelivered();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.eventBus.dispatchPending();
    }
}
