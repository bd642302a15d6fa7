/*
 * Switches the owning service's fabButton into its progress state when run; it keeps only the
 * service reference.
 */
package renlanix.android.marketmarks.service;

/**
 * Posted to the service handler just before the three-second wait in onHandleIntent.
 */
final class FabProgressRunnable implements Runnable { 
	
	final OverlayBookmarkService service;

	FabProgressRunnable(OverlayBookmarkService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		service.fabButton.showProgress ( ) ;
	} // end final void run ( )
} // end final class FabProgressRunnable implements Runnable
