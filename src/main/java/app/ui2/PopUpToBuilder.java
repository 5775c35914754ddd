/*
 * Mutable pair of enabled and visible flags, both false initially.
 */
package app.ui2;

public final class PopUpToBuilder {
    public boolean isEnabled;
    public boolean isVisible;
}
