package renlanix.android.event.messages;

/**
 * Marker event; PauseListener finishes its activity when one is posted.
 */
public class ItemEvent {

}
