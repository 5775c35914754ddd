/*
 * Exposes a fixed two-element int array; final fixes the reference, not the contents.
 */
package wallet;

public abstract class StyleableIds {
    public static final int[] styleableIds = {2130968784, 2130969085};
}
