package app.watcher

import android.text.Editable
import android.text.Selection
import android.text.TextWatcher
import android.view.View
import com.android.geolo.library.taggroup.GeoloTagGroup
import com.google.firebase.messaging.o_2
import com.hbb20.CountryCodePicker
import eu.garlatra.customer.views.activities.searchActivity.SearchActivity
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import eu.garlatra.customer.views.customviews.NoSearchResultsView
import app.databinding.ToolbarLayoutBinding
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil

/**
 * Text watcher shared by several screens, selected by [mode]:
 * 0 address tag group, 1 country code picker, 2 search activity, any other value a text input field.
 */
class MultiTextWatcher : TextWatcher {
    @JvmField
    val mode: Int

    // last checked text (country code picker), view binding (search activity),
    // tag group (address) or input field (text input)
    @JvmField
    var state: Any?

    // address screen, country code picker, search activity or text change callback
    @JvmField
    val target: Any?

    constructor(mode: Int, state: Any?, target: Any?) {
        // Any mode outside 0, 1 and 2 needs a CustomTextInputEditText in state and a (String) ->
        // Any? in target, or the casts in the callbacks throw.
        this.mode = mode
        this.state = state
        this.target = target
    }


    /**
     * Each mode casts state or target to its own type, so a watcher built with the wrong objects
     * throws ClassCastException on the first edit.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        when (mode) {
            0, 1 -> {}
            2 -> {}
            else -> (state as CustomTextInputEditText).clearError()
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (mode) {
            0, 1 -> {}
            2 -> {}
            else -> (state as CustomTextInputEditText).clearError()
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun afterTextChanged(s: Editable?) {
        when (mode) {
            0, 1 -> {}
            2 -> {
                val noResultView: View =
                    (state as ToolbarLayoutBinding).activitySearchNoResultView as NoSearchResultsView
                // The no-results view is hidden on every edit, before any new search runs.
                noResultView.visibility = View.GONE
                val activity = target as SearchActivity
                val runnable = activity.searchRunnable
                val handler = activity.mainHandler
                // Removing the pending search means only the last edit in a burst triggers one.
                if (runnable != null) {
                    handler.removeCallbacks(runnable)
                }
                // the search runs once typing has paused for the activity's delay
                val searchRunnable = o_2(9, activity, s)
                activity.searchRunnable = searchRunnable
                handler.postDelayed(searchRunnable, activity.DEBOUNCE_DELAY_MS.toLong())
            }
            else -> {
                (state as CustomTextInputEditText).clearError()
                (target as (String) -> Any?).invoke(s.toString())
            }
        }
    }
}
