/*
 * Holds a basket's items and fills each item's imageUrl from the view model whose id equals its
 * cardTypeId.
 */
package eu.garlatra.customer.domain.models

import java.util.ArrayList
import java.util.HashMap

class GiftCardBasketResponse(var basketId: Int?, var basketItems: ArrayList<GiftCardBasketItem>?) {
    fun mergeImagesWIthBasketItems(giftCardViewModels: ArrayList<GiftCardViewModel>) {
        val hashMap: HashMap<Any, Any?> = HashMap()
        for (i in giftCardViewModels) {
            hashMap[i.id] = i.imageUrl
        }
        if (basketItems != null) {
            for (i in basketItems!!) {
                // An unmatched cardTypeId sets imageUrl to null, replacing any earlier value.
                i.imageUrl = hashMap[i.cardTypeId] as String?
            }
        }
    }
}
