/*
 * Callback receiving a value tagged with an integer action id, which PreferenceRegistry uses for
 * routing.
 */
package renlanix.android.event;

public interface ActionListener {
  void onValue(int actionId, Object value);
}
