/*
 * Plain event data with public fields only; unset fields keep Java defaults. IconMigrationTask,
 * for example, sets only message and cancelable.
 */
package renlanix.android.event.messages;

import android.content.DialogInterface;

/**
 * Resource ids and listeners of a dialog to show; max above 0 adds a progress bar of that length.
 */
public class ShowDialogMessage {
  public boolean cancelable;
  public boolean canceledOnTouchOutside;
  public DialogInterface.OnCancelListener cancelListener;
  public DialogInterface.OnClickListener clickListener;
  public int positiveResId;
  public DialogInterface.OnDismissListener dismissListener;
  public boolean indeterminate;
  public int max;
  public int message;
  public int titleResId;
}
