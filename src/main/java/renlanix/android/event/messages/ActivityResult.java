/*
 * Event that carries only an activity's result code.
 */
package renlanix.android.event.messages;

public class ActivityResult {
  public int resultCode;
}
