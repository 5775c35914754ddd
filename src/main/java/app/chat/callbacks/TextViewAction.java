/*
 * Applies a style to a given TextView.
 */
package app.chat.callbacks;

public interface TextViewAction {

    void applyStyle(final android.widget.TextView textView) ;

}
