/*
 * Stand-in for the support library's action mode: an adapter over the platform
 * android.view.ActionMode started by AppCompatActivity.startSupportActionMode(callback).
 */
package android.support.v7.view;

import android.view.Menu;
import android.view.MenuItem;

public class ActionMode {

    /** The platform mode; set when the platform creates it. */
    android.view.ActionMode mode;

    /** Sets the mode's title, e.g. the selected count. */
    public void setTitle(CharSequence title) {
        if (mode != null) {
            mode.setTitle(title);
        }
    }

    /** Finishes the mode; the callback's onDestroyActionMode follows. */
    public void finish() {
        if (mode != null) {
            mode.finish();
        }
    }

    /**
     * Wraps a support callback as a platform callback that hands this adapter to it.
     * Used by AppCompatActivity.
     */
    public android.view.ActionMode.Callback wrap(final Callback callback) {
        final ActionMode self = this;
        return new android.view.ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(android.view.ActionMode m, Menu menu) {
                mode = m;
                return callback.onCreateActionMode(self, menu);
            }

            @Override
            public boolean onPrepareActionMode(android.view.ActionMode m, Menu menu) {
                mode = m;
                return callback.onPrepareActionMode(self, menu);
            }

            @Override
            public boolean onActionItemClicked(android.view.ActionMode m, MenuItem item) {
                return callback.onActionItemClicked(self, item);
            }

            @Override
            public void onDestroyActionMode(android.view.ActionMode m) {
                callback.onDestroyActionMode(self);
                mode = null;
            }
        };
    }

    /** The support action mode callback. */
    public interface Callback {

        /** The mode is created: fill its menu; false stops the mode. */
        boolean onCreateActionMode(ActionMode mode, Menu menu);

        /** The mode's menu is about to show (again): update it; true if it changed. */
        boolean onPrepareActionMode(ActionMode mode, Menu menu);

        /** A menu item of the mode was clicked; true if handled. */
        boolean onActionItemClicked(ActionMode mode, MenuItem item);

        /** The mode ended. */
        void onDestroyActionMode(ActionMode mode);
    }
}
