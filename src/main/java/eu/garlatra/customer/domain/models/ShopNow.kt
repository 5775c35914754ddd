/*
 * Nullable-string shop-now entry exposed as a DeliveredItem; its item type code is 2.
 */
package eu.garlatra.customer.domain.models

import qc.DeliveredItem

data class ShopNow(
    val image:String?,
    val link:String?,
    val copy:String?,
    val anchor:String?,
    val logo:String?,
    val tag:String?
):DeliveredItem {
    override fun getItemType() = 2
}
