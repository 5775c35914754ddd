/*
 * Handles the two buttons of MediaStoreBottomSheet. Mode 0 only dismisses the sheet. Any other
 * mode copies the sheet's selected position into the sign-up activity's media source fields and
 * form field before dismissing.
 */
package mediasource

import android.view.View
import eu.garlatra.customer.domain.models.MediaSource
import eu.garlatra.customer.views.customviews.CustomComponent

class MediaSourceClickListener(
    val sheet: MediaStoreBottomSheet,
    val mode: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                sheet.dismiss()
            }
            else -> {
                val signUpHelper = sheet.signUpHelper
                // With no signUpHelper the selection is not applied, but the sheet still closes
                // below.
                if (signUpHelper != null) {
                    val currentPosition = sheet.selectedPosition
                    val activity = signUpHelper.activity
                    activity.selectedMediaSourcePosition = currentPosition
                    val mediaSources = activity.mediaSources
                    // selectedPosition must be a valid index into mediaSources, or this throws;
                    // each element must also be a MediaSource, or the cast fails.
                    activity.mediaSourceId = (mediaSources[currentPosition] as MediaSource).id
                    val binding = signUpHelper.binding
                    (binding.mediaSourceField as CustomComponent).setValue((mediaSources[currentPosition] as MediaSource).name)
                    val componentBinding = (binding.mediaSourceField as CustomComponent).binding
                    if (componentBinding != null) {
                        val container = componentBinding.container
                        container?.setBackgroundResource(2131230913)
                    }
                }
                sheet.dismiss()
            }
        }
    }
}
