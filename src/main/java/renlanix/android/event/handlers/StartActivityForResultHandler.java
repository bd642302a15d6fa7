/*
 * Turns StartActivityRequest events into startActivityForResult calls on the Activity given at
 * construction, so code without an Activity reference can launch screens that report back.
 */
package renlanix.android.event.handlers;

import android.app.Activity;

import renlanix.android.event.EventHandler;
import renlanix.android.event.messages.StartActivityRequest;

public final class StartActivityForResultHandler implements EventHandler {
  private Activity activity;

  public StartActivityForResultHandler(Activity activity) {
    this.activity = activity;
  }

  @Override
  public Class eventType() {
    return StartActivityRequest.class;
  }

  @Override
  public void handle(Object event) {
    // The cast throws ClassCastException if anything other than a StartActivityRequest arrives;
    // eventType names the only type expected.
    StartActivityRequest request = (StartActivityRequest) event;
    // The result comes back to the activity's onActivityResult with this request code, where
    // ActivityResultRouter can route it.
    activity.startActivityForResult(
        request.intent, request.requestCode);
  }
}
