/*
 * Process-wide registry that maps event classes to handlers, reached through getInstance. post
 * delivers an event to every handler registered for exactly its runtime class; a handler
 * registered for a superclass or an interface of that class does not match.
 */
package renlanix.android.event;

import java.util.ArrayList;

public final class EventBusProvider {
  private static EventBusProvider INSTANCE = new EventBusProvider();
  public static EventBusProvider getInstance() {
    return INSTANCE;
  }

  private ArrayList<Registration> registrations = new ArrayList();

  public final void post(Object event) {
    // Matches are copied first, so a handler that registers or unregisters during delivery does
    // not modify the list being looped over.
    ArrayList<Registration> list = new ArrayList();
    for(Registration registration : registrations) {
      if (registration.getKey() == event.getClass()) {
        list.add(registration);
      }
    }
    for(Registration registration : list) {
      ((EventHandler) registration.getValue()).handle(event);
    }
  }

  public final void register(EventHandler eventHandler) {
    Class eventType = eventHandler.eventType();
    // Registering the same handler twice adds two entries, so it receives each event twice.
    registrations.add(new Registration(this, eventType, eventHandler));
  }

  public final void unregister(EventHandler eventHandler) {
    // Collects every entry whose value is this exact handler instance, duplicates included, and
    // then removes them one by one.
    ArrayList<Registration> list = new ArrayList();
    for(Registration registration : registrations) {
      if (registration.getValue() == eventHandler) {
        list.add(registration);
      }
    }
    for(Registration registration : list) {
      registrations.remove(registration);
    }
  }
}
