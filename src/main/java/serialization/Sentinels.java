/*
 * Holds one shared Object that differs by identity from every other value, for reference
 * comparisons.
 */
package serialization;

public abstract class Sentinels {

    public static final Object SENTINEL = new Object();
}
