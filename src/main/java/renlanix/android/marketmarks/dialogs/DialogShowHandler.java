/*
 * Builds and shows a MaterialDialog from a ShowDialogMessage and stores it in the DialogManager,
 * where the update and dismiss handlers reach it.
 */
package renlanix.android.marketmarks.dialogs;

import com.afollestad.materialdialogs.MaterialDialog;

import renlanix.android.event.EventHandler;
import renlanix.android.event.messages.ShowDialogMessage;

/**
 * Dialog show handler
 */
final class DialogShowHandler implements EventHandler {

	@Override
	public Class eventType() {
		return ShowDialogMessage.class;
	}

	@Override
	public void handle(Object m) {
		final ShowDialogMessage msg = (ShowDialogMessage) m;

		MaterialDialog.Builder builder = new MaterialDialog.Builder(manager.activity);
		// A title resource id of 0 leaves the dialog without a title.
		if (msg.titleResId != 0)
			builder.title(msg.titleResId);
		// progress(indeterminate, max) lets the message choose a bar counting up to max, which
		// DialogUpdateHandler then advances.
		builder = builder.content(msg.message).cancelable(msg.cancelable).cancelListener(msg.cancelListener)
				.dismissListener(msg.dismissListener).positiveText(msg.positiveResId).progress(msg.indeterminate, msg.max).callback(new DialogButtonAdapter(this, msg));
		manager.dialog = builder.build();

		manager.dialog.setCanceledOnTouchOutside(msg.canceledOnTouchOutside);
		manager.dialog.show();

	}

	final DialogManager manager;

	DialogShowHandler(DialogManager m) {
		manager = m;
	}
}
