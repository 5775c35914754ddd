/*
 * Copies a checkbox's checked state into the fragment's marketing request: selector 0 sets email,
 * 1 sets sms, and any other selector sets post and sets the terms-accepted flag to the same value.
 */
package app.account2

import android.widget.CompoundButton

class MarketingCheckListener(
    val owner: DorlaTixFragment,
    val selector: Int,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (selector) {
            0 -> {
                owner.marketingRequest.email = isChecked
            }

            1 -> {
                owner.marketingRequest.sms = isChecked
            }

            else -> {
                owner.marketingRequest.post = isChecked
                owner.isTermsAccepted = isChecked
            }
        }
    }
}
