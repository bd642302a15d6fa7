/*
 * Advances the stored dialog's progress by the amount carried in an UpdateDialogMessage.
 */
package renlanix.android.marketmarks.dialogs;

import renlanix.android.event.EventHandler;
import renlanix.android.event.messages.UpdateDialogMessage;

/**
 * Dialog update handler
 */
final class DialogUpdateHandler implements EventHandler {

	@Override
	public Class eventType() {
		return UpdateDialogMessage.class;
	}

	@Override
	public void handle(Object m) {
		UpdateDialogMessage msg = (UpdateDialogMessage) m;
		// With no dialog shown, or after a dismiss, the update is dropped.
		if (manager.dialog != null)
			manager.dialog.incrementProgress(msg.message);
	}

	final DialogManager manager;

	DialogUpdateHandler(DialogManager m) {
		this.manager = m;
	}
}
