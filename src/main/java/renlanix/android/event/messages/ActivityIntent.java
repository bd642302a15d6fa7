package renlanix.android.event.messages;

import android.content.Intent;

/**
 * Intent that StartActivityHandler starts without waiting for a result.
 */
public class ActivityIntent {
  public Intent intent;
}
