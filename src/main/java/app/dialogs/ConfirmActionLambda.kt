package app.dialogs

import app.prinelin.PrineLinFragment
import eu.garlatra.customer.domain.models.GiftCard

/**
 * What the positive button of a confirmation dialog does (DialogHelper runs it as a Function0); kind 1: the
 * wallet's "delete gift card?" (GiftCardClickListener) deletes that card of the wallet screen.
 */
class ConfirmActionLambda(private val kind: Int, private val target: Any, private val argument: Any?) : () -> Unit {
    override fun invoke() {
        when (kind) {
            else -> (target as PrineLinFragment).viewModel.removeGiftCard((argument as GiftCard).number)
        }
    }
}
