/*
 * Int-to-String map with at most five entries. Keys are kept sorted for binary search, and each
 * value sits at the same index as its key.
 */
package renlanix.android.marketmarks.util;

import java.util.Arrays;

public class SparseStringArray {
    private int[] keys;
    private String[] values;
    private int size;

    /**
     * values is allocated at full capacity once, while keys is reallocated to exactly size entries
     * on each insert. This keeps binarySearch over keys limited to live slots.
     */
    private final int capacity = 5;

    public SparseStringArray() {
        keys = new int[0];
        values = new String[capacity];
    }

    public final String getValue(int key) {
        int idx = Arrays.binarySearch(keys, key);
        // A missing key and a stored null both return null.
        return (idx < 0) ? null : values[idx];
    }

    public final void put(int key, String value) {
        int idx = Arrays.binarySearch(keys, key);
        if (0 <= idx) {
            values[idx] = value;
        } else if (size < capacity) {
            // The insertion point comes from binarySearch's negative result. For keys {2, 7} and
            // key 5 it returns -2, so ~idx is 1, keys become {2, 5, 7} and values shift right.
            idx = ~idx;
            int[] newKeys = new int[size + 1];
            System.arraycopy(keys, 0, newKeys, 0, idx);
            System.arraycopy(keys, idx, newKeys, idx + 1, size - idx);
            System.arraycopy(values, idx, values, idx + 1, size - idx);
            keys = newKeys;
            keys[idx] = key;
            values[idx] = value;
            ++size;
        } else {
            // A sixth distinct key throws, while updating an existing key always works.
            throw new java.lang.IllegalArgumentException("Over capacity");
        }
    }
}
