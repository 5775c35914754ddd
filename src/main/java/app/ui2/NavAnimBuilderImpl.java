/*
 * Mutable holder for an x and y offset pair.
 */
package app.ui2;

public final class NavAnimBuilderImpl {
    public int offsetX;
    public int offsetY;
}
