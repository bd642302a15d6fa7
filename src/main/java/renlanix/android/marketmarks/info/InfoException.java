/*
 * Checked exception, with no message or cause, that signals a provider's init or fetch failed, as
 * opposed to finding nothing.
 */
package renlanix.android.marketmarks.info;

public final class InfoException extends Exception {
}
