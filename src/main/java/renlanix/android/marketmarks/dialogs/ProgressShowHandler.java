/*
 * Builds an indeterminate progress dialog from a ShowDialogMessage, stores it in
 * ProgressDialogManager for the dismiss handler, and shows it.
 */
package renlanix.android.marketmarks.dialogs;

import com.afollestad.materialdialogs.MaterialDialog;

import renlanix.android.event.EventHandler;
import renlanix.android.event.messages.ShowDialogMessage;

/**
 * Progress shown handler
 */
final class ProgressShowHandler implements EventHandler {

	@Override
	public Class eventType() {
		return ShowDialogMessage.class;
	}

	@Override
	public void handle(Object m) {
		final ShowDialogMessage msg = (ShowDialogMessage) m;

		MaterialDialog.Builder builder = new MaterialDialog.Builder(manager.activity);
		// A zero title resource id leaves the title unset.
		if (msg.titleResId != 0)
			builder.title(msg.titleResId);
		// progress(true, 0) ignores the message's indeterminate and max fields, so the dialog
		// shows activity without a count.
		builder = builder.content(msg.message).progress(true, 0).cancelListener(msg.cancelListener)
				.dismissListener(msg.dismissListener).positiveText(msg.positiveResId)
				.callback(new ProgressButtonAdapter(this, msg));
		manager.dialog = builder.build();

		manager.dialog.setCanceledOnTouchOutside(msg.canceledOnTouchOutside);
		manager.dialog.show();
	}

	final ProgressDialogManager manager;

	ProgressShowHandler(ProgressDialogManager m) {
		manager = m;
	}
}
