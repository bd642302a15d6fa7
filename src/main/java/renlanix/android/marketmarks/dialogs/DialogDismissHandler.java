/*
 * On a DismissEvent, dismisses the dialog held by DialogManager, if any, and drops the reference.
 */
package renlanix.android.marketmarks.dialogs;

import renlanix.android.event.EventHandler;
import renlanix.android.event.messages.DismissEvent;

/**
 * Dialog dismiss handler
 */
final class DialogDismissHandler implements EventHandler {

	@Override
	public Class eventType() {
		return DismissEvent.class;
	}

	@Override
	public void handle(Object m) {
		if (manager.dialog != null) {
			try {
				manager.dialog.dismiss();
			} catch (IllegalArgumentException e) {
				// Dismiss failures are ignored
			}
			// Cleared even after a failed dismiss, so later updates and dismisses find no dialog
			// and do nothing.
			manager.dialog = null;
		}
	}

	final DialogManager manager;

	DialogDismissHandler(DialogManager m) {
		manager = m;
	}
}
