/*
 * Holds the progress dialog for an activity together with two handlers. ProgressShowHandler
 * builds, stores and shows the dialog, and ProgressDismissHandler closes it and clears the
 * reference. The dialog field is public, so code outside the package can read or replace it.
 */
package renlanix.android.marketmarks.dialogs;

import android.app.Activity;

import com.afollestad.materialdialogs.MaterialDialog;

import renlanix.android.event.HandlerSource;
import renlanix.android.event.EventHandler;

/**
 * Progress dialog manager
 */
public final class ProgressDialogManager implements HandlerSource {
	public MaterialDialog dialog;

	public ProgressDialogManager(Activity a) {
		activity = a;
		handlers = new EventHandler[] { new ProgressShowHandler(this),
				new ProgressDismissHandler(this) };
	}

	@Override
	public EventHandler[] getHandlers() {
		return handlers;
	}

	Activity activity;
	private EventHandler[] handlers;
}
