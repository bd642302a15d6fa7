/*
 * Runs on the service's handler to switch the floating button to its completed or failed look,
 * chosen by the success flag given at construction.
 */
package renlanix.android.marketmarks.service;

final class FabStateRunnable implements Runnable {

	final OverlayBookmarkService service;
	final boolean success;

	FabStateRunnable(OverlayBookmarkService service, boolean success) {
		this.service = service;
		this.success = success;
	}

	@Override
	public final void run() {
		if (success) {
			service.fabButton.showCompleted();
		} else {
			service.fabButton.showFailed();
		}
	}
}
