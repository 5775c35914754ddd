/*
 * Runs on each text change in one of the two inputs: kind 0 picks the number field and any other
 * kind the PIN field. It sets onlyValidation on that field, then recomputes the submit button's
 * enabled state.
 */
package quanomex.giftcard

import app.databinding.SwipeLayoutBinding
import eu.garlatra.customer.views.customviews.CustomTextInputEditText

class TextChangeHandler(
    private val binding: SwipeLayoutBinding,
    private val fragment: GiftCardFragment,
    private val kind: Int
) : (String?) -> Unit {

    override fun invoke(s: String?) {
        val v = when (kind) {
            0 -> binding.bodyView
            else -> binding.emptyView
        }
        (v as CustomTextInputEditText).onlyValidation = true
        fragment.updateSubmitButton()
    }
}
