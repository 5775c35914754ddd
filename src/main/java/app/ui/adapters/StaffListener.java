/*
 * Interface with no methods; it only gives implementers a shared type.
 */
package app.ui.adapters;

public interface StaffListener {
}
