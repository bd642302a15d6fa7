package renlanix.android.event.messages;

import android.content.DialogInterface;

/**
 * Resource ids of an information dialog, plus the listener for its positive button.
 */
public class InfoDialogMessage {
  public DialogInterface.OnClickListener clickListener;
  public int contentResId;
  public int message;
  public int positiveResId;
  public int titleResId;
}
