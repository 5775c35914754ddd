/*
 * Single-method source of an Object value, called by FlagCache to load flag values.
 */
package app.analytics;

public interface Supplier {
    Object get();
}
