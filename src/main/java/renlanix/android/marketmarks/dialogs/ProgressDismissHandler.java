package renlanix.android.marketmarks.dialogs;

import renlanix.android.lib.messaging.MessageHandler;
import renlanix.android.lib.messaging.messages.DismissDialogMessage;

/**
 * Progress dismiss handler
 */
final class ProgressDismissHandler implements MessageHandler {

	@Override
	public Class getMessageType() {
		// Same message type as DialogDismissHandler, so one message type serves the dismiss
		// handlers of both managers.
		return DismissDialogMessage.class;
	}

	@Override
	public void handle(Object m) {
		if (manager.dialog != null) {
			try {
				// IllegalArgumentException comes from the window manager when the dialog's window
				// is already detached.
				manager.dialog.dismiss();
			} catch (IllegalArgumentException e) {
				// Dismiss failures are ignored
			}
			// Cleared whatever the dismiss outcome, so a second dismiss does nothing.
			manager.dialog = null;
		}
	}

	final ProgressDialogManager manager;

	ProgressDismissHandler(ProgressDialogManager m) {
		manager = m;
	}
}
