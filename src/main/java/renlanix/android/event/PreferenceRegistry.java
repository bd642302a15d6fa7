/*
 * Routes each value to the ActionListener registered for its action id. Ids without a listener are
 * ignored, and registering an id again replaces its previous listener.
 */
package renlanix.android.event;

import java.util.HashMap;

public final class PreferenceRegistry implements ActionListener {
  private HashMap<Integer, ActionListener> handlers =
      new HashMap();

  @Override
  public final void onValue(int actionId, Object value) {
    ActionListener handler = handlers.get(actionId);
    if (handler != null) {
      handler.onValue(actionId, value);
    }
  }

  public final void register(int actionId, ActionListener handler) {
    handlers.put(actionId, handler);
  }
}
