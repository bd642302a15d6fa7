/*
 * Declares an empty public class with no fields or methods.
 */
package renlanix.android.marketmarks.state;

public class Placeholder {
}
