package app.checkout.schedule

import android.view.View
import eu.garlatra.customer.domain.models.DeliverySlot
import eu.garlatra.customer.domain.models.TimeData

/**
 * What the delivery time list reports a tap to: a time row (code 1), or the long-interval header of the first
 * row (code 2), with the row's position.
 */
interface SlotActionListener {
    fun onTimeSelected(position: Int, view: View, code: Int, time: TimeData)
    fun onSlotSelected(position: Int, view: View, code: Int, slot: DeliverySlot?)
}
