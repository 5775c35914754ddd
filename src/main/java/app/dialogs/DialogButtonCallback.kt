package app.dialogs

import app.chat.callbacks.ActionListener
import app.chat.callbacks.DialogHelper
import app.checkout.CheckoutActionListener
import app.result.ApiResult
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.Checkout
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.views.activities.checkout.CheckoutActivity

/**
 * The button of a checkout message. Kind 1 follows the out-of-stock note: the checkout it held back
 * is shown, without the note. Kind 2 follows the next-order promo after an order: the membership
 * offer when there is a price for it, otherwise the order-placed message.
 */
class DialogButtonCallback private constructor(
    private val kind: Int,
    private val activity: CheckoutActivity,
    private val checkout: Checkout?,
    private val price: String?,
) : ActionListener {
    constructor(kind: Int, activity: CheckoutActivity, checkout: Checkout) : this(kind, activity, checkout, null)

    constructor(kind: Int, price: String?, activity: CheckoutActivity) : this(kind, activity, null, price)

    override fun execute() {
        when (kind) {
            1 -> activity.viewModel.checkoutInfoState.value =
                ApiResult(Status.SUCCESS, 200, checkout!!.copy(unavailableMessage = null))
            else -> if (price != null) {
                activity.showMembershipOffer(price)
            } else {
                DialogHelper.showInfoDialog(activity, activity.getString(R.string.deliver_it_sorry),
                    activity.getString(R.string.auto_delete), CheckoutActionListener(activity, 1))
            }
        }
    }
}
