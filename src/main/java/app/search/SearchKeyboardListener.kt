package app.search

import android.view.View
import app.databinding.ToolbarLayoutBinding
import eu.garlatra.customer.views.activities.searchActivity.SearchActivity
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener

/**
 * While the keyboard is open the suggestions overlay shows; once it closes after a search the
 * results are left in view.
 */
class SearchKeyboardListener(private val binding: ToolbarLayoutBinding, private val activity: SearchActivity) : KeyboardVisibilityEventListener {
    override fun onVisibilityChanged(isOpen: Boolean) {
        if (isOpen) {
            binding.searchOverlay.visibility = View.VISIBLE
        } else if (!activity.isInitialLoad) {
            binding.searchOverlay.visibility = View.GONE
        }
    }
}
