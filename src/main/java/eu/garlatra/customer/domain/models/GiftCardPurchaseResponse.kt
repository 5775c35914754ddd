/*
 * Holds a gift card purchase result and can fill each returned card's image URL from view models.
 */
package eu.garlatra.customer.domain.models

class GiftCardPurchaseResponse (val orderId: Long,
                                val paymentIntentUrl: String?,
                                val requiresAction: Boolean?,
                                val giftCards:List<GiftGardModelPurchaseResponse>?) {
    fun mergeImagesWIthBasketItems(giftCardViewModels: ArrayList<GiftCardViewModel>) {
        val result = HashMap<Int, String?>()
        // A later view model with the same id overwrites an earlier one in the map.
        giftCardViewModels.forEach { item ->
            result[item.id] = item.imageUrl
        }
        // Cards whose type id matches no view model get a null image URL.
        this.giftCards?.forEach { giftCard ->
            giftCard.imageUrl = result[giftCard.cardTypeId]
        }

    }
}
