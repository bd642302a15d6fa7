/*
 * Forwards the positive button press of a progress dialog shown by ProgressShowHandler to the
 * message's click listener, passing 0 as the button argument.
 */
package renlanix.android.marketmarks.dialogs;

import com.afollestad.materialdialogs.MaterialDialog;

import renlanix.android.event.messages.ShowDialogMessage;

final class ProgressButtonAdapter extends MaterialDialog.ButtonCallback {
	@Override
	public void onPositive(MaterialDialog dialog) {
		msg.clickListener.onClick(dialog, 0);
	}

	ProgressButtonAdapter(ProgressShowHandler h, ShowDialogMessage m) {
		handler = h;
		msg = m;
	}

	final ProgressShowHandler handler;
	final ShowDialogMessage msg;
}
