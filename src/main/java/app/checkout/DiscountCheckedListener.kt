/*
 * Reacts to a discount checkbox by rebuilding the coupon request for the checkout and launching it
 * in a new coroutine scope on Dispatchers.IO. The parameters come from the activity's current
 * slot, its tip and the toggled coupon. The coupon is removed from the activity's couponIds first,
 * and that list, the parameters and a CheckoutStateSetter are passed to FetchMapAndListLambda,
 * whose job is stored on the coupon use case. The row's look is then switched to match the new
 * checked state.
 */
package app.checkout

import android.widget.CompoundButton
import app.checkout.ui.CheckoutDiscountView
import app.coroutines.FetchMapAndListLambda
import launcher.CoroutineLauncher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import eu.garlatra.customer.domain.models.CheckoutDiscount
import eu.garlatra.customer.views.activities.checkout.CheckoutActivity

class DiscountCheckedListener(
    private val activity: CheckoutActivity,
    private val discount: CheckoutDiscount,
    private val discountItem: CheckoutDiscountView,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val a = activity
        val discount = this.discount
        val discountItem = this.discountItem
        a.clearErrors()
        val viewModel = a.viewModel
        val isLongSlot = a.timeData?.isLongSlot
        val couponId = discount.couponId
        // Custom tips are sent under "customtip" and others under "tipPercent"; with no tip, the
        // value sent is the text "null".
        val customKey = if (a.tip?.isCustom == true) "customtip" else "tipPercent"
        val params = HashMap<String, String>()
        params["CouponID"] = couponId.toString()
        params["Checked"] = isChecked.toString()
        isLongSlot?.let { params["IsLongSlot"] = it.toString() }
        a.timeData?.dateTime?.let { params["DeliveryDate"] = it }
        a.timeData?.deliveryPriceID?.let { params["deliveryPriceId"] = it.toString() }
        params[customKey] = a.tip?.percent.toString()
        // Removes one occurrence of the coupon whether it is being checked or unchecked.
        a.couponIds?.remove(couponId)
        val repository = viewModel.couponUseCase
        val invokeSuspend =
            FetchMapAndListLambda(repository, params, a.couponIds, CheckoutStateSetter(viewModel, 3))
        // Runs the coupon update in a new coroutine scope and keeps its job on the repository
        repository.job = CoroutineLauncher.launch(CoroutineScope(Dispatchers.IO), null, null, { invokeSuspend.invoke(this) }, 3)
        if (isChecked) {
            discountItem.showSelected()
        } else {
            discountItem.showUnselected()
        }
    }
}
