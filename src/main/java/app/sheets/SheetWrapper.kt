package app.sheets

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import eu.garlatra.customer.domain.models.AvailableCountry

/**
 * The country list sheet that a SelectionAdapter of countries (its listener) sits in, as
 * AdapterClickListener kind 2 reads it: the chosen country goes to the screen its countryListener
 * (an app.callbacks.SelectionCallback) names and the sheet closes.
 */
class SheetWrapper(val sheet: CountrySheet)

abstract class CountrySheet : BottomSheetDialogFragment() {
    /** The countries in the order the list shows them. */
    abstract val countries: List<AvailableCountry>
    var countryListener: Any? = null
}
