/*
 * Keeps one eagerly created instance in a public static final field.
 */
package renlanix.android.marketmarks.state;

public class SharedInstance {
    public static final SharedInstance instance = new SharedInstance();
}
