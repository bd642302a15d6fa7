/*
 * A plain holder with public fields only; unset fields keep Java defaults, zero for the ids and
 * null for the listener.
 */
package renlanix.android.event.messages;

import android.content.DialogInterface;

/**
 * Resource ids of an information dialog, plus the listener for its positive button.
 */
public class InfoDialogMessage {
  public DialogInterface.OnClickListener clickListener;
  public int positiveResId;
  public int message;
  public int negativeResId;
  public int titleResId;
}
