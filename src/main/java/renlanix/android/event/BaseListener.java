/*
 * Adapts many Android listener interfaces onto one dispatch method, which receives each callback's
 * arguments as varargs. Subclasses implement dispatch. Long-click, preference-change and
 * activity-result callbacks first ask accept and skip dispatch when it returns false. Options-item
 * selection always reports the event as handled, and a preference click always reports it as not
 * handled. NONE is a shared instance whose dispatch does nothing.
 */
package renlanix.android.event;

import android.content.DialogInterface;
import android.content.Intent;
import android.preference.Preference;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

public abstract class BaseListener implements
    DialogInterface.OnCancelListener,
    DialogInterface.OnClickListener,
    DialogInterface.OnMultiChoiceClickListener,
    Preference.OnPreferenceChangeListener,
    Preference.OnPreferenceClickListener,
    View.OnClickListener,
    AdapterView.OnItemClickListener,
    AdapterView.OnItemLongClickListener,
    ActivityResultHandler,
    OptionsItemHandler {
  /**
   * Override this to veto an event. Long-click, preference-change and activity results consult it;
   * a rejection returns false to the framework.
   */
  protected boolean accept(Object... arguments) {
    return true;
  }

  /**
   * Shared do-nothing listener. Because its accept returns true, it still consumes long clicks and
   * preference changes.
   */
  public final static BaseListener NONE =
      new NoOpListener();

  /**
   * Arguments arrive in the callback's declared order. For example, an item click passes
   * (adapterView, view, position, id), with position boxed as Integer and id as Long.
   */
  public abstract void dispatch(Object... arguments);

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    // This callback returns nothing, so a rejection only suppresses dispatch.
    if (accept(requestCode, resultCode, data)) dispatch(requestCode, resultCode, data);
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem menuItem) {
    dispatch(menuItem);
    // Returns true whatever dispatch does, so the menu item is always reported as consumed.
    return true;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    dispatch(dialog);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dispatch(dialog, which);
  }

  @Override
  public void onClick(DialogInterface dialog, int which, boolean isChecked) {
    dispatch(dialog, which, isChecked);
  }

  @Override
  public void onClick(View view) {
    dispatch(view);
  }

  @Override
  public void onItemClick(AdapterView adapterView, View view, int position, long id) {
    dispatch(adapterView, view, position, id);
  }

  @Override
  public boolean onItemLongClick(AdapterView adapterView, View view, int position, long id) {
    if (accept(adapterView, view, position, id)) {
      dispatch(adapterView, view, position, id);
      return true;
    } else {
      return false;
    }
  }

  @Override
  public boolean onPreferenceChange(Preference preference, Object newValue) {
    if (accept(preference, newValue)) {
      dispatch(preference, newValue);
      return true;
    } else {
      return false;
    }
  }

  @Override
  public boolean onPreferenceClick(Preference preference) {
    dispatch(preference);
    // Returning false leaves the framework's default click handling in place.
    return false;
  }
}
