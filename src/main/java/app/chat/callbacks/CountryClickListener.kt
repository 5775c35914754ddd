package app.chat.callbacks

import android.view.View
import eu.garlatra.customer.domain.models.AvailableCountry
import eu.garlatra.customer.views.activities.addressAdd.AddressAddActivity

/**
 * A merged click listener (target, view, item, kind): kind 1 is a country row of the address screen
 * (AddressResultObserver): the tapped country becomes the chosen one and only its row shows as
 * selected. Kind 2 (the voucher page's button, CarouselAdapter) is added by that screen's owner.
 */
class CountryClickListener(
    @JvmField val target: Any?,
    @JvmField val view: Any?,
    @JvmField val item: Any?,
    @JvmField val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            1 -> {
                val activity = target as AddressAddActivity
                for (row in activity.suggestions) activity.setSelectedState(row, row === view)
                activity.selectedCountry = item as AvailableCountry
            }
        }
    }
}
