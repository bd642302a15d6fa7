/*
 * Plain holder for alert dialog settings: resource ids for the text, icon and layout, plus a
 * listener for the positive button.
 */
package renlanix.android.event.messages;

import android.content.DialogInterface;

public class AlertDialogParams {
  public int buttonId;
  public int iconId;
  public int layoutId;
  public DialogInterface.OnClickListener positiveListener;
  public int messageId;
  public int titleId;
}
