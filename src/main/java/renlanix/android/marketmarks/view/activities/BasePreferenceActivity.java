/*
 * Base for preference screens that forwards activity results and menu selections to handlers set
 * by subclasses and, on the first resume, wires listeners by reflection. Public fields of the
 * SettingsController annotated with a preference key become change or click listeners on the
 * matching Preference, and ActionId or ActionIds fields declared on the concrete activity are
 * registered in a PreferenceRegistry set as the controller's logger.
 */
package renlanix.android.marketmarks.view.activities;

import android.content.Intent;
import android.preference.Preference;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;

import java.lang.reflect.Field;

import renlanix.android.event.ActionListener;
import renlanix.android.event.ActivityResultHandler;
import renlanix.android.event.OptionsItemHandler;
import renlanix.android.event.PreferenceRegistry;
import renlanix.android.event.annotations.ActionId;
import renlanix.android.event.annotations.ActionIds;
import renlanix.android.marketmarks.bookmarks.SettingsController;
import renlanix.android.meta.OnPreferenceChange;
import renlanix.android.meta.OnPreferenceClick;

public class BasePreferenceActivity extends ActionBarActivity {
    SettingsController preferenceHelper;
    private ActivityResultHandler activityResultHandler;
    private OptionsItemHandler optionsItemHandler;

    /**
     * Subclasses must override this, since the reflective wiring in onResume calls it for every
     * annotated key.
     */
    public Preference findPreference(CharSequence key) {
        throw new UnsupportedOperationException("Not implemented");
    }

    protected final void setActivityResultHandler(ActivityResultHandler activityResultHandler) {
        this.activityResultHandler = activityResultHandler;
    }

    protected final void setOptionsItemHandler(OptionsItemHandler optionsItemHandler) {
        this.optionsItemHandler = optionsItemHandler;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // activityResultHandler is dereferenced without a check, so a subclass has to set it
        // before any result can arrive.
        this.activityResultHandler.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Short-circuit: super runs only when the handler returns false.
        return this.optionsItemHandler.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Wiring happens once per SettingsController; later resumes return here.
        if (preferenceHelper.isInitialized()) {
            return;
        }

        PreferenceRegistry registry = new PreferenceRegistry();
        preferenceHelper.setLogger(registry);

        try {
            // getFields returns public fields only, inherited ones included; a key with no
            // matching Preference is skipped.
            for (Field field : preferenceHelper.getClass().getFields()) {
                if (field.isAnnotationPresent(OnPreferenceChange.class)) {
                    Preference preference = findPreference(field.getAnnotation(OnPreferenceChange.class).value());
                    if (null != preference) {
                        preference.setOnPreferenceChangeListener((Preference.OnPreferenceChangeListener) field.get(preferenceHelper));
                    }
                }
                if (field.isAnnotationPresent(OnPreferenceClick.class)) {
                    Preference preference = findPreference(field.getAnnotation(OnPreferenceClick.class).value());
                    if (null != preference) {
                        preference.setOnPreferenceClickListener((Preference.OnPreferenceClickListener) field.get(preferenceHelper));
                    }
                }
            }

            // getDeclaredFields covers only the runtime class, not its superclasses, so actions
            // must be declared on the concrete subclass.
            for (Field field : getClass().getDeclaredFields()) {
                if (field.isAnnotationPresent(ActionId.class)) {
                    int id = field.getAnnotation(ActionId.class).value();
                    field.setAccessible(true);
                    registry.register(id, (ActionListener) field.get(this));
                }
            }

            for (Field field : getClass().getDeclaredFields()) {
                if (field.isAnnotationPresent(ActionIds.class)) {
                    ActionId[] ids = field.getAnnotation(ActionIds.class).value();
                    // Each id in the container gets the same listener, so one field can serve
                    // several ids.
                    for (ActionId actionId : ids) {
                        int id = actionId.value();
                        field.setAccessible(true);
                        registry.register(id, (ActionListener) field.get(this));
                    }
                }
            }
        } catch (Exception ignore) {
        }

        // Runs even if wiring threw partway, so the early return above prevents any retry.
        preferenceHelper.initialize();
    }
}
