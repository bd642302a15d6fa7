/*
 * Thrown by throwIfTapped to abandon the current run once the overlay was tapped.
 */
package renlanix.android.marketmarks.service;

final class OverlayTappedException extends Exception {

	final OverlayBookmarkService service;

	OverlayTappedException(OverlayBookmarkService service) {
		this.service = service;
	}
}
