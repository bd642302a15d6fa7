/*
 * Routes options-menu selections to a handler stored by item id. Only the home item id is ever
 * set, so any other item returns false and stays unhandled.
 */
package renlanix.android.event;

import android.view.MenuItem;

import java.util.HashMap;

public final class HomeButtonRouter implements OptionsItemHandler {
  private HashMap<Integer, OptionsItemHandler> handlers =
      new HashMap();

  public final void setHomeHandler(OptionsItemHandler optionsItemHandler) {
    handlers.put(android.R.id.home, optionsItemHandler);
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    OptionsItemHandler handler = handlers.get(item.getItemId());
    if (handler != null) {
      return handler.onOptionsItemSelected(item);
    }
    return false;
  }
}
