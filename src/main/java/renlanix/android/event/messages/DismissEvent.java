/*
 * Marker event with no fields; subscribed handlers recognise it by its class alone.
 */
package renlanix.android.event.messages;

public class DismissEvent {

}
