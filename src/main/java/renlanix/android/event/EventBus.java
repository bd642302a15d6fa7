/*
 * Collects handlers in a pending list and registers them with an EventBusProvider in batches.
 * dispatchPending registers each pending handler that has not been delivered yet and records it in
 * delivered, so repeated calls do not register it twice. unregisterDelivered undoes this.
 * Dispatching does not empty the pending list, so clearPending must be called separately to drop
 * queued handlers.
 */
package renlanix.android.event;

import java.util.ArrayList;

public final class EventBus {
  private EventBusProvider bus;
  private ArrayList<EventHandler> pending = new ArrayList();
  private ArrayList<EventHandler> delivered = new ArrayList();

  public EventBus(EventBusProvider bus) {
    this.bus = bus;
  }

  public final void clearPending() {
    pending.clear();
  }

  public final void dispatchPending() {
    for (EventHandler eventHandler : pending) {
      // contains uses equals, so a handler that was enqueued twice is registered only once.
      if (!delivered.contains(eventHandler)) {
        delivered.add(eventHandler);
        bus.register(eventHandler);
      }
    }
  }

  public final void enqueue(EventHandler eventHandler) {
    pending.add(eventHandler);
  }

  public final void enqueueAll(HandlerSource handlerSource) {
    for (EventHandler eventHandler : handlerSource.getHandlers()) {
      pending.add(eventHandler);
    }
  }

  public final void unregisterDelivered() {
    for (EventHandler eventHandler : delivered) {
      bus.unregister(eventHandler);
    }
    delivered.clear();
  }
}
