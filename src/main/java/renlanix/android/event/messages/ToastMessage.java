/*
 * Event that carries the text and duration of a toast.
 */
package renlanix.android.event.messages;

public class ToastMessage {
  public int duration;
  public String text;
}
