/*
 * Holds two public string arrays, keys and labels, with no behavior.
 */
package renlanix.android.marketmarks.state;

public class NameLists {
    public String[] keys;
    public String[] labels;
}
