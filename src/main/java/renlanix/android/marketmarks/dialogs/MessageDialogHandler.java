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

		// Title, input, positive and negative resources are always passed; the neutral button, its
		// colour and the callback are optional below.
		MaterialDialog.Builder builder = new MaterialDialog.Builder(activity)
				.title(msg.titleResId).input("", msg.message, msg.dialog)
				.positiveText(msg.positiveResId).negativeText(msg.negativeResId)
				.cancelListener(msg.cancelListener);
		// 0 for the neutral text or colour and null for callback mean that setting is skipped.
		if (msg.neutralResId != 0)
			builder.neutralText(msg.neutralResId);
		if (msg.callback != null)
			builder.callback(msg.callback);
		if (msg.neutralColorResId != 0)
			builder.neutralColorRes(msg.neutralColorResId);
		// The dialog is not stored, so it cannot be updated or dismissed through a message.
		builder.show();
	}

	public MessageDialogHandler(Activity a) {
		activity = a;
	}

	private Activity activity;
}
