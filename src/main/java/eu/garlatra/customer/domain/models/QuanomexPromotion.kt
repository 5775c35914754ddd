/*
 * Promotion entry that can sit in both home and delivered lists, reporting home type 1 and item
 * type 4 from its two overrides; logo defaults to null when omitted.
 */
package eu.garlatra.customer.domain.models

import qc.DeliveredItem
import qc.HomeItem

class QuanomexPromotion(
    val image: String?,
    val shopNowImage: String?,
    val link: String?,
    val anchor: String?,
    val copy: String?,
    val client: Int?,
    val logo: String? = null
): HomeItem, DeliveredItem{

    override fun getHomeItemType(): Int {
        return 1
    }


    override fun getItemType(): Int {
        return 4
    }

}
