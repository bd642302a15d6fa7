/*
 * Mutable holder for dialog settings. checkedItem starts at -1 and checked starts as true; every
 * other field starts at zero, false or null.
 */
package renlanix.android.event.messages;

import android.content.DialogInterface;

public class ExtendedDialogParams {
  public boolean cancelable;
  public DialogInterface.OnCancelListener cancelListener;
  public int checkedItem = -1;
  public boolean checked = true;
  public DialogInterface.OnClickListener clickListener;
  public CharSequence message;
  public int itemsId;
  public int listId;
  public int viewId;
}
