/*
 * Interface without methods, so any class can implement it with no extra code.
 */
package app.ui.adapters;

public interface HelpFaqListener {
}
