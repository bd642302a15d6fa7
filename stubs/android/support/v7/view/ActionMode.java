/*
 * Stand-in for the support library's action mode: an adapter over the platform
 * android.view.ActionMode started by AppCompatActivity.a(callback).
 */
package android.support.v7.c;

import android.view.ActionMode;

public class a_2 {

    /** The platform mode; set when the platform creates it. */
    ActionMode mode;

    /** Sets the mode's title, e.g. the selected count. */
    public void b(CharSequence title) {
        if (mode != null) {
            mode.setTitle(title);
        }
    }

    /** Finishes the mode; the callback's a(mode) follows. */
    public void c() {
        if (mode != null) {
            mode.finish();
        }
    }

    /**
     * Wraps a support callback as a platform callback that hands this adapter to it.
     * Used by AppCompatActivity.
     */
    public ActionMode.Callback wrap(final b callback) {
        final a_2 self = this;
        return new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode m, android.view.Menu menu) {
                mode = m;
                return callback.a(self, menu);
            }

            @Override
            public boolean onPrepareActionMode(ActionMode m, android.view.Menu menu) {
                mode = m;
                return callback.b(self, menu);
            }

            @Override
            public boolean onActionItemClicked(ActionMode m, android.view.MenuItem item) {
                return callback.a(self, item);
            }

            @Override
            public void onDestroyActionMode(ActionMode m) {
                callback.a(self);
                mode = null;
            }
        };
    }
}
