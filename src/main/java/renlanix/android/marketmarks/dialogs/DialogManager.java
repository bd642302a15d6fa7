package renlanix.android.marketmarks.dialogs;

import android.app.Activity;

import com.afollestad.materialdialogs.MaterialDialog;

import renlanix.android.lib.messaging.HandlerProvider;
import renlanix.android.lib.messaging.MessageHandler;

/**
 * Dialog service
 */
public final class DialogManager implements HandlerProvider {
	/**
	 * The three handlers share this manager and read or replace its dialog field, so at most one
	 * dialog is tracked at a time.
	 */
	public DialogManager(Activity a) {
		activity = a;
		handlers = new MessageHandler[] { new DialogShowHandler(this),
				new DialogUpdateHandler(this),
				new DialogDismissHandler(this) };
	}

	@Override
	public MessageHandler[] getHandlers() {
		// The same array is returned on every call.
		return handlers;
	}

	Activity activity;
	private MessageHandler[] handlers;
	/**
	 * Set by the show handler and cleared by the dismiss handler; null while no dialog is tracked.
	 */
	MaterialDialog dialog;
}
