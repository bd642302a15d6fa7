package renlanix.android.marketmarks.dialogs;

import android.app.Activity;

import com.afollestad.materialdialogs.MaterialDialog;

import renlanix.android.lib.messaging.HandlerProvider;
import renlanix.android.lib.messaging.MessageHandler;

/**
 * Progress dialog manager
 */
public final class ProgressDialogManager implements HandlerProvider {
	/**
	 * Public, unlike DialogManager's field; null until a show and again after a dismiss.
	 */
	public MaterialDialog dialog;

	/**
	 * Only show and dismiss handlers; progress dialogs have no update handler.
	 */
	public ProgressDialogManager(Activity a) {
		activity = a;
		handlers = new MessageHandler[] { new ProgressShowHandler(this),
				new ProgressDismissHandler(this) };
	}

	@Override
	public MessageHandler[] getHandlers() {
		return handlers;
	}

	Activity activity;
	private MessageHandler[] handlers;
}
