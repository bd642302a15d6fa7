package renlanix.android.event.messages;

import android.content.Intent;

/**
 * StartActivityForResultHandler starts the intent with startActivityForResult using this requestCode.
 */
public class StartActivityRequest {
  public Intent intent;
  public int requestCode;
}
