/*
 * Class without fields or methods; neither constructor does any work.
 */
package app.range;

public class RangeDefaults {
    public RangeDefaults() {}

    public RangeDefaults(int i) {}
}
