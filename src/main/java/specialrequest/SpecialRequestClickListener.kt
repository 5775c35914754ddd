/*
 * Turns a tap into a screen action chosen by the kind given at construction. Each request path
 * first shows the loading state and then calls the screen's view model; SpecialRequestObserver
 * handles the answer and dismisses the loading.
 */
package specialrequest

import android.view.View
import android.widget.Toast
import eu.garlatra.customer.R
import eu.garlatra.customer.views.activities.specialRequest.SpecialRequestActivity
import eu.garlatra.customer.views.customviews.CustomCheckbox
import eu.garlatra.customer.views.customviews.CustomTextInputEditText

/**
 * The special request screen's controls: kind 0 back, 1 saves the request (its warning must be
 * accepted; an empty text takes the request away), 2 takes it away.
 */
class SpecialRequestClickListener(private val activity: SpecialRequestActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val binding = activity.binding
        when (kind) {
            0 -> activity.onBackPressedDispatcher.onBackPressed()
            1 -> {
                // A missing binding or input gives an empty string, and trimming makes
                // whitespace-only text such as "  " empty too, so both take the removal path.
                val text = (binding?.contentView as CustomTextInputEditText?)?.getInputText()?.trim() ?: ""
                if (text.isEmpty()) {
                    activity.showLoading()
                    activity.viewModel.removeSpecialRequest()
                } else if ((binding?.labelView as CustomCheckbox?)?.getCheckbox()?.isChecked != true) {
                    Toast.makeText(activity, R.string.special_request_accept_warning, Toast.LENGTH_SHORT).show()
                } else {
                    // Kept on the screen so that SpecialRequestObserver kind 0 can store this text
                    // once the save succeeds.
                    activity.specialRequestText = text
                    activity.showLoading()
                    activity.viewModel.saveSpecialRequest(text)
                }
            }
            else -> {
                activity.showLoading()
                activity.viewModel.removeSpecialRequest()
            }
        }
    }
}
