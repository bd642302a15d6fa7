/*
 * Launches the intent carried by an ActivityIntent event from the Activity passed at construction,
 * so posters can start screens without holding an Activity.
 */
package renlanix.android.event.handlers;

import android.app.Activity;

import renlanix.android.event.EventHandler;
import renlanix.android.event.messages.ActivityIntent;

public final class StartActivityHandler implements EventHandler {
  private Activity activity;

  public StartActivityHandler(Activity activity) {
    this.activity = activity;
  }

  @Override
  public Class eventType() {
    return ActivityIntent.class;
  }

  @Override
  public void handle(Object event) {
    // Any other event type fails this cast with ClassCastException.
    ActivityIntent request = (ActivityIntent) event;
    // Plain start with no result coming back, unlike StartActivityRequest, which carries a request
    // code.
    activity.startActivity(request.intent);
  }
}
