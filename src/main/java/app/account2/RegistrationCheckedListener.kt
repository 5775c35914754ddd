package app.account2

import android.widget.CompoundButton

/**
 * The club registration form's consent boxes: kind 0 the age confirmation (isAgeVerified), kind 1
 * the terms (isTermsAccepted), any other kind the marketing box, which ticks or clears the three
 * marketing channels (email, SMS, post) at once; their own listeners (MarketingCheckListener)
 * then record each channel in the marketing request.
 */
class RegistrationCheckedListener(
    val owner: DorlaTixFragment,
    val kind: Int,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> owner.isAgeVerified = isChecked
            1 -> owner.isTermsAccepted = isChecked
            else -> {
                val binding = owner._binding ?: return
                binding.emailMarketingOption.checkbox.isChecked = isChecked
                binding.smsMarketingOption.checkbox.isChecked = isChecked
                if (binding.postMarketingOption.visibility == android.view.View.VISIBLE) {
                    binding.postMarketingOption.checkbox.isChecked = isChecked
                }
            }
        }
    }
}
