package watchers

import android.text.Editable
import android.text.TextWatcher
import app.databinding.ToolbarLayoutBinding
import eu.garlatra.customer.views.activities.searchActivity.SearchActivity

/**
 * Typing in the search field asks for the matching products once the typing pauses (the screen's
 * debounce delay); kind is the one the search screen passes (2).
 */
class SearchTextWatcher(private val kind: Int, private val binding: ToolbarLayoutBinding, private val activity: SearchActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val text = s?.toString() ?: ""
        activity.searchRunnable?.let { activity.mainHandler.removeCallbacks(it) }
        val runnable = Runnable { activity.requestSearch(text) }
        activity.searchRunnable = runnable
        activity.isSearchPending = true
        activity.mainHandler.postDelayed(runnable, activity.DEBOUNCE_DELAY_MS.toLong())
    }
}
