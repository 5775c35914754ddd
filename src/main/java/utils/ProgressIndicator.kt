package utils

import android.widget.TextView

/**
 * Ends a button's waiting state: it can be pressed again. (The forms start their requests with the
 * screen's loading overlay, so nothing else is drawn on the button.)
 */
fun TextView.hideProgressIndicator() {
    isEnabled = true
}
