package renlanix.android.marketmarks.service;

/**
 * Posted to the service handler just before the three-second wait in onHandleIntent.
 */
final class FabHideRunnable implements Runnable { 
	
	final OverlayBookmarkService service;

	FabHideRunnable(OverlayBookmarkService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		service.fabButton.showProgress ( ) ;
	} // end final void run ( )
} // end final class FabHideRunnable implements Runnable
