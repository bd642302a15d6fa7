/*
 * On a DismissEvent, dismisses the dialog held by ProgressDialogManager and nulls the field; an
 * IllegalArgumentException from dismiss is ignored.
 */
package renlanix.android.marketmarks.dialogs;

import renlanix.android.event.EventHandler;
import renlanix.android.event.messages.DismissEvent;

/**
 * Progress dismiss handler
 */
final class ProgressDismissHandler implements EventHandler {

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
			// Cleared even when dismissing failed, so a second DismissEvent does nothing.
			manager.dialog = null;
		}
	}

	final ProgressDialogManager manager;

	ProgressDismissHandler(ProgressDialogManager m) {
		manager = m;
	}
}
