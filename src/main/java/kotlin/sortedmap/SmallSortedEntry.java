/*
 * Holds one key-value pair of a SmallSortedMap list. Entries are ordered by key alone so the
 * owner's binary search can compare them, while equals and hashCode follow the Map.Entry rules on
 * both key and value. Value writes go through the owning map's mutability check.
 */
package kotlin.sortedmap;

import java.util.Map;

public final class SmallSortedEntry implements Comparable, Map.Entry {

    public final Comparable key;
    public Object value;
    public final SmallSortedMap owner;

    public SmallSortedEntry(SmallSortedMap owner, Comparable key, Object value) {
        this.owner = owner;
        this.key = key;
        this.value = value;
    }

    /**
     * Compares keys only; a non-SmallSortedEntry argument throws ClassCastException and a null key
     * throws NullPointerException.
     */
    public final int compareTo(Object o) {
        return this.key.compareTo(((SmallSortedEntry) o).key);
    }

    /**
     * Matches any Map.Entry, not only this class, when both key and value are equal; null key and
     * null value are each matched only by null.
     */
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof Map.Entry)) {
            return false;
        } else {
            Map.Entry other = (Map.Entry) obj;
            Object key = this.key;
            if (key == null) {
                if (other.getKey() != null) {
                    return false;
                }
            } else if (!key.equals(other.getKey())) {
                return false;
            }

            Object value = this.value;
            Object otherValue = other.getValue();
            return value == null ? otherValue == null : value.equals(otherValue);
        }
    }

    public final Object getKey() {
        return this.key;
    }

    public final Object getValue() {
        return this.value;
    }

    /**
     * XOR of key and value hashes, as Map.Entry requires, so equal entries from different map
     * types hash alike; e.g. key hash 6 and value hash 3 give 5, and null counts as 0.
     */
    public final int hashCode() {
        Comparable key = this.key;
        int valueHash = 0;
        int keyHash;
        if (key == null) {
            keyHash = 0;
        } else {
            keyHash = key.hashCode();
        }

        Object value = this.value;
        if (value != null) {
            valueHash = value.hashCode();
        }

        return keyHash ^ valueHash;
    }

    /**
     * The owner check runs before the write, so a frozen map throws UnsupportedOperationException
     * and the value stays as it was.
     */
    public final Object setValue(Object object) {
        this.owner.checkMutable();
        Object old = this.value;
        this.value = object;
        return old;
    }

    public final String toString() {
        String keyText = String.valueOf(this.key);
        String valueText = String.valueOf(this.value);
        // Capacity is exactly the key text, one char for '=', and the value text; e.g. key "ab"
        // and value "7" give capacity 4 and "ab=7".
        StringBuilder builder = new StringBuilder(keyText.length() + 1 + valueText.length());
        builder.append(keyText);
        builder.append('=');
        builder.append(valueText);
        return builder.toString();
    }
}
