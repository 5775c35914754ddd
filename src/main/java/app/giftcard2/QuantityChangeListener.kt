/*
 * Keeps a basket row's quantity, the fragment's running gift card total and each quantity
 * selector's limit in step as the user changes amounts. onQuantityChanged updates the count and
 * the row locally and records in showCards whether the change was accepted. onQuantityConfirmed
 * then sends an accepted quantity to the basket API, so it depends on showCards from the last
 * change.
 */
package app.giftcard2

import app.analytics2.AnalyticsTracker
import android.view.View
import app.dispatch.DispatcherProvider as DispatcherPool
import coroutines.ScopeFactory
import eu.garlatra.customer.domain.models.GiftCardBasketItem
import eu.garlatra.customer.domain.requestBody.UpdateGiftCardBasketRequestBody
import launcher.CoroutineLauncher
import listeners.OnQuantityChangeListener
import app.coroutines.UpdateGiftCardBasketLambda

class QuantityChangeListener(
    private val view: View,
    private val item: GiftCardBasketItem,
    private val fragment: GiftCardCheckoutFragment
) : OnQuantityChangeListener {

    override fun onQuantityChanged(quantity: Int) {
        var accepted = true
        val isIncrease = item.quantity < quantity
        // At the limit only decreases are accepted
        if (fragment.giftCardCount == fragment.MAX_GIFT_CARDS) {
            if (isIncrease) {
                accepted = false
            } else {
                fragment.giftCardCount--
            }
        } else if (isIncrease) {
            fragment.giftCardCount++
        } else {
            fragment.giftCardCount--
        }
        // A rejected increase leaves item.quantity unchanged and skips re-pricing and the
        // promotion.
        fragment.showCards = accepted
        if (fragment.showCards) {
            item.quantity = quantity
            fragment.bindItemPrices(view, item)
            fragment.applyPromotion()
        }
        fragment.quantitySelectors.forEach { (id, selector) ->
            if (selector != null) {
                val itemId = id!!
                // Each selector's cap is 10 minus the total, plus that item's own basket quantity:
                // with a total of 7 and an item holding 3, the cap is 6. An id missing from
                // basketItems adds 0, and a null key throws.
                selector.setAllowedMaxQuantity(10 - fragment.giftCardCount + (fragment.mGiftCardActivity.basketItems.find { it.id == itemId }?.quantity ?: 0))
            }
        }
        fragment.updateCardListVisibility()
    }

    override fun onQuantityConfirmed() {
        if (fragment.showCards) {
            fragment.selectedItem = item
            val quantity = item.quantity
            val amount = item.amount.toInt()
            val currency = GiftCardCheckoutFragment.currencyCodeFor(item.currency)
            val cardType = fragment.selectedItem?.cardTypeId
            val forMyself = fragment.selectedItem?.forMyself
            val delivery = fragment.selectedItem?.deliveryTypeId

            AnalyticsTracker.trackEditGiftCard(quantity, amount, currency, cardType, forMyself, delivery)

            val viewModel = fragment.viewModel
            val updateGiftCardBasketRequestBody = UpdateGiftCardBasketRequestBody(item.id!!, item.quantity)
            // Code 7 routes the answer into quantityState.
            val onResult = GiftCardStateSetter(viewModel, 7)
            val giftCardUseCase = viewModel.giftCardUseCase
            giftCardUseCase.secondary = CoroutineLauncher.launch(
                ScopeFactory.create(DispatcherPool.background),
                null,
                null,
                UpdateGiftCardBasketLambda(giftCardUseCase, updateGiftCardBasketRequestBody, onResult, null),
                3
            )
            // Runs right after the launch, not from the launch's result.
            fragment.applyPromotion()
        }
    }

    override fun onRemoveRequested() {
        val id = item.id!!
        val i = GiftCardCheckoutFragment.DEFAULT_STATE
        // Asks for the same removal confirmation as action 0 of GiftCardItemClickListener.
        fragment.showConfirmDialog(id)
    }
}
