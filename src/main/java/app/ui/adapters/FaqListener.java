/*
 * Declares no methods; it serves only as a type that classes implement.
 */
package app.ui.adapters;

public interface FaqListener {
}
