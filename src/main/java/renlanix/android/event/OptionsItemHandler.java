/*
 * Callback for a selected menu item that returns whether it was handled.
 */
package renlanix.android.event;

import android.view.MenuItem;

public interface OptionsItemHandler {
  boolean onOptionsItemSelected(MenuItem item);
}
