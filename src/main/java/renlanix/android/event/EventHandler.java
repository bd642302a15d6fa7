/*
 * Handler that declares the event class it accepts and receives matching events from
 * EventBusProvider.
 */
package renlanix.android.event;

public interface EventHandler {
  Class eventType();
  void handle(Object event);
}
