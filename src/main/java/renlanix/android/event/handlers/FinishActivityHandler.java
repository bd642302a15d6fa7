/*
 * An event-bus handler that reacts to every ItemEvent by finishing the Activity it was built with.
 */
package renlanix.android.event.handlers;

import android.app.Activity;

import renlanix.android.event.EventHandler;
import renlanix.android.event.messages.ItemEvent;

/**
 * Finishes the activity when any ItemEvent is posted; the event's content is never read.
 */
public final class FinishActivityHandler implements EventHandler {
  private Activity activity;

  public FinishActivityHandler(Activity activity) {
    this.activity = activity;
  }

  @Override
  public Class eventType() {
    return ItemEvent.class;
  }

  @Override
  public void handle(Object event) {
    // Any object passed in, even null, finishes the activity, since the argument is never read.
    activity.finish();
  }
}
