/*
 * Handles ToastMessage events by posting a ToastRunnable to a main-looper Handler; the runnable is
 * built from this handler and the message's text and duration.
 */
package renlanix.android.event.handlers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import renlanix.android.event.EventHandler;
import renlanix.android.event.messages.ToastMessage;

public final class ToastHandler implements EventHandler {
  Context context;

  public ToastHandler(Context context) {
    this.context = context;
  }

  @Override
  public Class eventType() {
    return ToastMessage.class;
  }

  @Override
  public void handle(Object event) {
    ToastMessage request = (ToastMessage) event;
    // Toasts must be shown on the main thread, so posting there lets handle run on any thread.
    Handler uiThread = new Handler(Looper.getMainLooper());
    uiThread.post(new ToastRunnable(this, request.text, request.duration));
  }
}
