package app.fragments

import app.databinding.ConfirmClubCardBinding
import app.referral.ReferralViewModel

/**
 * One callback for several screens; kind picks the target and what a value does: 0 a grocery
 * offers result into the offers view model, 5 a change of the club card number (the confirm button
 * follows the input's validity), 8 a referral result into the referral view model.
 */
class ForgotPasswordCallback(private val target: Any, private val kind: Int) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> (target as OffersViewModel).promoBanners.value = value
            5 -> {
                val binding = target as ConfirmClubCardBinding
                binding.input.setOnlyValidation(true)
                binding.button.isEnabled = binding.input.validate()
            }
            else -> (target as ReferralViewModel).referralState.value = value
        }
    }
}
