package app.storage

import android.view.View

/**
 * Posted with a delay by the main screen's result handler (ActivityResultHandler, result 6714):
 * kind 4 hides the chat bubble container it showed.
 */
class DelayedHideRunnable(private val view: View, private val kind: Int) : Runnable {
    override fun run() {
        view.visibility = View.GONE
    }
}
