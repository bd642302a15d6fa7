/*
 * Holds one MaterialDialog for an activity, together with the three handlers that act on it. The
 * show handler builds and stores the dialog, the update handler advances its progress, and the
 * dismiss handler closes it and drops the reference.
 */
package renlanix.android.marketmarks.dialogs;

import android.app.Activity;

import com.afollestad.materialdialogs.MaterialDialog;

import renlanix.android.event.HandlerSource;
import renlanix.android.event.EventHandler;

/**
 * Dialog service
 */
public final class DialogManager implements HandlerSource {
	public DialogManager(Activity a) {
		activity = a;
		handlers = new EventHandler[] { new DialogShowHandler(this),
				new DialogUpdateHandler(this),
				new DialogDismissHandler(this) };
	}

	@Override
	public EventHandler[] getHandlers() {
		return handlers;
	}

	Activity activity;
	private EventHandler[] handlers;
	MaterialDialog dialog;
}
