/*
 * Callback for an activity result, receiving the request code, result code and returned data.
 */
package renlanix.android.event;

import android.content.Intent;

public interface ActivityResultHandler {
  void onActivityResult(int requestCode, int resultCode, Intent data);
}
