/*
 * BaseListener whose dispatch ignores every callback; it backs BaseListener.NONE.
 */
package renlanix.android.event;

final class NoOpListener extends BaseListener {
  @Override
  public final void dispatch(Object... arguments) {

  }
}
