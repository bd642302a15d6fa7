/*
 * Stand-in for the support library's action bar: a small adapter over the platform
 * android.app.ActionBar of the activity (the Toolbar set as the bar).
 */
package android.support.v7.app;

public class ActionBar {

    private final android.app.ActionBar bar;

    ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    /** Sets the subtitle from a string resource. */
    public void setSubtitle(int resId) {
        bar.setSubtitle(resId);
    }

    /** Sets the subtitle text (null removes it). */
    public void setSubtitle(CharSequence subtitle) {
        bar.setSubtitle(subtitle);
    }

    /** Shows or hides the home-as-up (navigation) button. */
    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    /** Shows the bar. */
    public void show() {
        bar.show();
    }
}
