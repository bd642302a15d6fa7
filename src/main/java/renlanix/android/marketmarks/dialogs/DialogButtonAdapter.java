/*
 * Forwards the positive button press of a dialog shown by DialogShowHandler to the message's click
 * listener, passing 0 as the button argument.
 */
package renlanix.android.marketmarks.dialogs;

import com.afollestad.materialdialogs.MaterialDialog;

import renlanix.android.event.messages.ShowDialogMessage;

final class DialogButtonAdapter extends MaterialDialog.ButtonCallback {
	@Override
	public void onPositive(MaterialDialog dialog) {
		msg.clickListener.onClick(dialog, 0);
	}

	DialogButtonAdapter(DialogShowHandler h, ShowDialogMessage m) {
		handler = h;
		msg = m;
	}

	final DialogShowHandler handler;
	final ShowDialogMessage msg;
}
