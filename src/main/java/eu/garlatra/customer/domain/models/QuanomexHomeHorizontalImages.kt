/*
 * Wraps a list of promotions so they form one home entry of type 6.
 */
package eu.garlatra.customer.domain.models

import qc.HomeItem

class QuanomexHomeHorizontalImages(var promoBanners: ArrayList<QuanomexPromotion>) : HomeItem {

    override fun getHomeItemType(): Int {
        return 6
    }
}
