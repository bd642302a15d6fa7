package renlanix.android.marketmarks.service;

final class FabStateRunnable implements Runnable {

	final OverlayBookmarkService service;
	/**
	 * Carries the success flag from showResult; true and false select different button calls.
	 */
	final boolean visible;

	FabStateRunnable(OverlayBookmarkService service, boolean visible) {
		this.service = service;
		this.visible = visible;
	}

	@Override
	public final void run() {
		if (visible) {
			service.fabButton.showCompleted();
		} else {
			service.fabButton.showFailed();
		}
	}
}
