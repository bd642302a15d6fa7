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

		// Unlike the progress variant, the title resource is passed even when it is 0.
		MaterialDialog.Builder builder = new MaterialDialog.Builder(manager.activity)
				.a(msg.titleResId).b(msg.message).g(msg.cancelable).a(msg.cancelListener)
				.a(msg.dismissListener).c(msg.contentResId).a(msg.indeterminate, msg.max).a(new DialogButtonAdapter(this, msg));
		// Replaces any earlier reference, so dismiss and update then reach only this newest
		// dialog.
		manager.dialog = builder.h();

		// Applied to the result of the builder chain, just before it is shown.
		manager.dialog.setCanceledOnTouchOutside(msg.canceledOnTouchOutside);
		manager.dialog.show();

	}

	final DialogManager manager;

	DialogShowHandler(DialogManager m) {
		manager = m;
	}
}
