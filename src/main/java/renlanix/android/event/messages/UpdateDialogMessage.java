/*
 * A single public int, with no other state or behaviour.
 */
package renlanix.android.event.messages;

/**
 * Steps to advance the progress of the shown dialog by.
 */
public class UpdateDialogMessage {
  public int message;
}
