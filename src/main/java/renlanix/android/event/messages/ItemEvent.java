package renlanix.android.event.messages;

/**
 * Marker event; FinishActivityHandler finishes its activity when one is posted.
 */
public class ItemEvent {

}
