/*
 * Passes the positive button press of an information dialog to the message's click listener, with
 * 0 as the button argument; a null listener makes the press do nothing.
 */
package renlanix.android.marketmarks.dialogs;

import com.afollestad.materialdialogs.MaterialDialog;

import renlanix.android.event.messages.InfoDialogMessage;

final class InfoButtonAdapter extends MaterialDialog.ButtonCallback {
	@Override
	public void onPositive(MaterialDialog dialog) {
		if (info.clickListener != null)
			info.clickListener.onClick(dialog, 0);
	}

	InfoButtonAdapter(InfoDialogHandler h, InfoDialogMessage m) {
		handler = h;
		info = m;
	}

	final InfoDialogHandler handler;
	final InfoDialogMessage info;
}
