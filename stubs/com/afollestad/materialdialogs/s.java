// Stand-in for the material dialog library: the multi choice list callback, given the dialog and
// the checked indices; true keeps the change (only asked on every change when the builder's e()
// is set, otherwise called once on the positive button).
package com.afollestad.materialdialogs;

public interface s {
    boolean a(MaterialDialog dialog, Integer[] which);
}
