/*
 * Handles the delivery sheet's button clicks. It reads the fragment's current selection and, when
 * confirming, shows a progress bar and passes the branch, time, coupon, tip and address data to
 * the view model's confirm call.
 */
package app.checkout.schedule

import android.view.View
import android.widget.ProgressBar
import app.chat.callbacks.DialogHelper
import eu.garlatra.customer.R

class ScheduleClickListener(private val fragment: DeliverySheet?, private val action: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // 0 confirms the selected slot, any other action closes the sheet
        when (action) {
            // The fragment is force-unwrapped, so a null fragment throws here and on the dismiss
            // path. Confirming without a chosen time only shows an info dialog.
            0 -> if (fragment!!.selectedTime == null) {
                DialogHelper.showInfo(
                    fragment.activityHost,
                    fragment.getString(R.string.please_select),
                    true,
                    null
                )
            } else {
                // A missing day or time is appended as the text "null", for example "Confirm null
                // 10:00".
                val label =
                    "Confirm " + fragment.selectedSlot?.day + " " + fragment.selectedTime?.time
                fragment.binding!!.primaryButton.contentDescription = label
                (fragment.binding!!.labelSeven as ProgressBar).visibility = View.VISIBLE
                // Most booking values come from the selected time and may be null if that time
                // lacks them.
                fragment.viewModel.confirm(
                    fragment.branchId,
                    fragment.selectedTime?.dateTime,
                    fragment.selectedTime?.isLongSlot,
                    fragment.selectedTime?.deliveryPriceID,
                    fragment.couponIds,
                    fragment.tipPercent,
                    fragment.tipIsCustom,
                    fragment.selectedAddressId
                )
            }

            else -> {
                fragment!!.dismissSheet()
            }
        }
    }
}
