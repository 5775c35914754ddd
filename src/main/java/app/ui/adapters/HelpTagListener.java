/*
 * Empty interface; implementing classes gain only the type, not any methods.
 */
package app.ui.adapters;

public interface HelpTagListener {
}
