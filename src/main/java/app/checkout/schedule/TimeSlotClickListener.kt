package app.checkout.schedule

import android.view.View
import eu.garlatra.customer.domain.models.DeliverySlot
import eu.garlatra.customer.domain.models.TimeData

/**
 * A time tapped in the sheet becomes its chosen time (code 1); the header of a date's long slots
 * chooses that date's first long slot (code 2).
 */
class TimeSlotClickListener(private val fragment: DeliveryScheduleSheet) : SlotActionListener {
    override fun onTimeSelected(position: Int, view: View, code: Int, time: TimeData) {
        fragment.selectedTime = time
        fragment.selectedPosition = fragment.selectedDateIndex
        fragment.timeAdapter?.selectedPosition = position
        fragment.timeAdapter?.notifyDataSetChanged()
        fragment.binding?.sectionThree?.visibility = View.VISIBLE
        fragment.updateEarlyDelivery(time)
    }

    override fun onSlotSelected(position: Int, view: View, code: Int, slot: DeliverySlot?) {
        val time = slot?.times?.firstOrNull { it.isLongSlot } ?: return
        onTimeSelected(slot.times!!.indexOf(time), view, code, time)
    }
}
