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

    //country code picker watcher
    constructor(ccp: CountryCodePicker) {
        // The last checked text starts null, so the first change is always checked.
        mode = 1
        target = ccp
        state = null
    }

    //address tag group watcher
    constructor(addressFragment: AddressSearchContinuation, geoloTagGroup: GeoloTagGroup?) {
        mode = 0
        target = addressFragment
        state = geoloTagGroup
    }

    /**
     * Each mode casts state or target to its own type, so a watcher built with the wrong objects
     * throws ClassCastException on the first edit.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        when (mode) {
            // Mode 0 reaches the tag group through the address screen in target, not through
            // state.
            0 -> (target as AddressSearchContinuation).geoloTagGroup.clearOnTextChanged()
            1 -> {}
            2 -> {}
            else -> (state as CustomTextInputEditText).clearError()
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (mode) {
            0 -> {}
            1 -> {
                val ccp = target as CountryCodePicker
                val sample = CountryCodePicker.a(ccp)
                if (sample != null) {
                    val prevText = state as String?
                    if (prevText != null && prevText == s.toString() || !ccp.E1) {
                        return
                    }

                    if (ccp.Q1 != null) {
                        val number = ccp.editText_registeredCarrierNumber.text.toString()

                        // The raw length is checked first and the digit count again below, because
                        // removing non-digits can make the text shorter than the prefix length.
                        if (number.length >= ccp.Q1.b) {
                            val normalizedNumber = PhoneNumberUtil.normalizeDigitsOnly(number)
                            val areaCodeLength = ccp.Q1.b
                            if (normalizedNumber.length >= areaCodeLength) {
                                // Only the first ccp.Q1.b digits are matched, e.g. "+49 30" with b
                                // = 2 gives "49".
                                val potential = normalizedNumber.substring(0, areaCodeLength)
                                // F1 holds the last prefix looked up, so the lookup runs again
                                // only when the prefix changes.
                                if (potential != ccp.F1) {
                                    val newCCP = ccp.Q1.a(ccp.e, ccp.getLanguageToApply(), potential)
                                    if (!newCCP.equals(sample)) {
                                        // H1 and G1 are set before setSelectedCountry, so they
                                        // already hold their values while that call runs.
                                        ccp.H1 = true
                                        ccp.G1 = Selection.getSelectionEnd(s)
                                        ccp.setSelectedCountry(newCCP)
                                    }
                                    ccp.F1 = potential
                                }
                            }
                        }
                    }
                    // Stored only when a country is selected, so the next identical text returns
                    // early.
                    state = s.toString()
                }
            }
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
                handler.postDelayed(searchRunnable, activity.DEBOUNCE_DELAY_MS)
            }
            else -> {
                (state as CustomTextInputEditText).clearError()
                (target as (String) -> Any?).invoke(s.toString())
            }
        }
    }
}
