/*
 * Serializable key-value entry whose equals and hashCode follow the Map.Entry contract, so it
 * equals any Map.Entry with an equal key and an equal value. The key is fixed at construction,
 * while setValue can replace the value.
 */
package renlanix.android.event;

import java.io.Serializable;
import java.util.Map;

public class Pair implements Serializable, Map.Entry {
  private final Object key;
  private Object value;

  public Pair(Object key, Object value) {
    this.key = key;
    this.value = value;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object instanceof Map.Entry) {
      Map.Entry entry = (Map.Entry) object;
      return (this.key == null ? entry.getKey() == null : this.key.equals(entry.getKey()))
        && (this.value == null ? entry.getValue() == null : this.value.equals(entry.getValue()));
    }
    return false;
  }

  @Override
  public Object getKey() {
    return key;
  }

  @Override
  public Object getValue() {
    return value;
  }

  @Override
  public int hashCode() {
    // XOR of the key and value hashes, with null counting as 0. For example, a key and a value
    // with the same hash give 0.
    return (key == null ? 0 : key.hashCode())
      ^ (value == null ? 0 : value.hashCode());
  }

  @Override
  public Object setValue(Object value) {
    Object previous = this.value;
    this.value = value;
    return previous;
  }

  @Override
  public String toString() {
    // Null parts print as "null"; for example, key a with a null value gives a=null.
    return key + "=" + value;
  }
}
