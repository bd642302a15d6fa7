/*
 * Forwards an activity result to the handler stored under its request code. setHandler stores the
 * handler under code 0, so only results with request code 0 reach it.
 */
package renlanix.android.event;

import android.content.Intent;

import java.util.HashMap;

public final class ActivityResultRouter implements ActivityResultHandler {
  private HashMap<Integer, ActivityResultHandler> handlers =
      new HashMap();

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    ActivityResultHandler handler = handlers.get(requestCode);
    // Results with any other request code are dropped silently.
    if (handler != null) {
      handler.onActivityResult(requestCode, resultCode, data);
    }
  }

  public final void setHandler(ActivityResultHandler activityResultHandler) {
    handlers.put(0, activityResultHandler);
  }
}
