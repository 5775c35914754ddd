/*
 * Runs a search at once on the keyboard's search action or an Enter key.
 */
package editor

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import eu.garlatra.customer.views.activities.searchActivity.SearchActivity

/**
 * The keyboard's search key searches the text typed (kind 1 on the search screen).
 */
class SearchEditorActionListener(private val activity: SearchActivity, private val kind: Int) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Other actions return false so default handling runs, including a non-search action with
        // a null event.
        if (actionId != EditorInfo.IME_ACTION_SEARCH && event?.keyCode != KeyEvent.KEYCODE_ENTER) return false
        // A search still queued on mainHandler is dropped so it does not also run.
        activity.searchRunnable?.let { activity.mainHandler.removeCallbacks(it) }
        activity.performSearch(v.text.toString())
        return true
    }
}
