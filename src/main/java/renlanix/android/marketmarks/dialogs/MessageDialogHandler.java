package renlanix.android.marketmarks.dialogs;

import android.app.Activity;

import com.afollestad.materialdialogs.MaterialDialog;

import renlanix.android.event.EventHandler;
import renlanix.android.marketmarks.state.DialogState;

/**
 * Dialog state message handler
 */
public final class MessageDialogHandler implements EventHandler {

	@Override
	public Class eventType() {
		return DialogState.class;
	}

	@Override
	public void handle(Object m) {
		DialogState msg = (DialogState) m;

		// Title, content and positive resources are always passed; icon, callback and flags are
		// optional below.
		MaterialDialog.Builder builder = new MaterialDialog.Builder(activity)
				.title(msg.titleResId).input("", msg.message, msg.dialog)
				.positiveText(msg.contentResId).negativeText(msg.positiveResId)
				.cancelListener(msg.cancelListener);
		// 0 for icon or flags and null for callback mean that setting is skipped.
		if (msg.iconResId != 0)
			builder.neutralText(msg.iconResId);
		if (msg.callback != null)
			builder.callback(msg.callback);
		if (msg.flags != 0)
			builder.neutralColorRes(msg.flags);
		// The dialog is not stored, so it cannot be updated or dismissed through a message.
		builder.show();
	}

	public MessageDialogHandler(Activity a) {
		activity = a;
	}

	private Activity activity;
}
