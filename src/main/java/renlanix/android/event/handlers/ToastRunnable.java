/*
 * Deferred toast display: when run, it shows the text for the given duration using the context
 * field of its owning ToastHandler.
 */
package renlanix.android.event.handlers;

import android.widget.Toast;

final class ToastRunnable implements Runnable {
  final ToastHandler owner;
  final String text;
  final int duration;

  ToastRunnable(ToastHandler owner, String text, int duration) {
    this.owner = owner;
    this.text = text;
    this.duration = duration;
  }

  @Override
  public final void run() {
    Toast.makeText(owner.context, text, duration).show();
  }
}
