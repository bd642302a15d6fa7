/*
 * Pair linking an event class to its handler, together with the EventBusProvider that created it.
 */
package renlanix.android.event;

final class Registration extends Pair {
  final EventBusProvider owner;

  public Registration(EventBusProvider owner, Class key, EventHandler value) {
    super(key, value);
    this.owner = owner;
  }
}
