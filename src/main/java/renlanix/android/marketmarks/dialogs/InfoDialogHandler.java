/*
 * Shows a MaterialDialog built from an InfoDialogMessage. Content and the positive button are
 * always set, while the title and negative button are set only when their resource ids are
 * non-zero. The dialog is shown without keeping a reference to it.
 */
package renlanix.android.marketmarks.dialogs;

import android.app.Activity;

import com.afollestad.materialdialogs.MaterialDialog;

import renlanix.android.event.EventHandler;
import renlanix.android.event.messages.InfoDialogMessage;

/**
 * Information dialog message handler
 */
public final class InfoDialogHandler implements EventHandler {

	@Override
	public Class eventType() {
		return InfoDialogMessage.class;
	}

	@Override
	public void handle(Object m) {
		InfoDialogMessage msg = (InfoDialogMessage) m;

		MaterialDialog.Builder builder = new MaterialDialog.Builder(activity).content(
				msg.message).positiveText(msg.positiveResId);
		if (msg.titleResId != 0)
			builder.title(msg.titleResId);
		if (msg.negativeResId != 0)
			builder.negativeText(msg.negativeResId);
		builder.callback(new InfoButtonAdapter(this, msg))
				.show();
	}

	public InfoDialogHandler(Activity a) {
		activity = a;
	}

	private Activity activity;
}
