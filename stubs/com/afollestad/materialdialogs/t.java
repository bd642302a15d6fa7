// Stand-in for the material dialog library: the single choice list callback, given the chosen
// index; true closes the dialog.
package com.afollestad.materialdialogs;

public interface t {
    boolean a(int which);
}
