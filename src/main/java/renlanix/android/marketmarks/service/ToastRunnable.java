/*
 * Posted with a delay by showResult; shows the result message through DialogUtils, handing it the
 * service's handler and application context.
 */
package renlanix.android.marketmarks.service;

import renlanix.android.marketmarks.util.DialogUtils;

final class ToastRunnable implements Runnable {

	final OverlayBookmarkService service;
	final String message;

	ToastRunnable(OverlayBookmarkService service, String message ) {
		this.service = service;
		this.message = message;
	}

    @Override
	public final void run ( ) {
		DialogUtils.postToast ( service.handler, service.getApplicationContext ( ), message ) ;
	}
}
