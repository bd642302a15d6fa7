// Stand-in for the material dialog library: the input callback, given the dialog and the text
// of its input field when the positive button is pressed.
package com.afollestad.materialdialogs;

public interface q {
    void a(MaterialDialog dialog, CharSequence input);
}
