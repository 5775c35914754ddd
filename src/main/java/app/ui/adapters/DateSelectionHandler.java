/*
 * Empty interface: it declares no methods, so implementers owe nothing.
 */
package app.ui.adapters;

public interface DateSelectionHandler {
}
