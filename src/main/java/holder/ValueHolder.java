/*
 * Immutable wrapper around a single object; nothing stops that object from being null.
 */
package holder;

public final class ValueHolder {

    public final Object value;

    public ValueHolder(Object obj) {
        this.value = obj;
    }
}
