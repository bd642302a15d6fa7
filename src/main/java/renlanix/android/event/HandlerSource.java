/*
 * Supplies a batch of handlers, which EventBus.enqueueAll adds to its pending list.
 */
package renlanix.android.event;

public interface HandlerSource {
  EventHandler[] getHandlers();
}
