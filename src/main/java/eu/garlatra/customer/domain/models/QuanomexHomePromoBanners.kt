/*
 * Holds four banner strings, three required and seasonal optional, as a home entry of type 3.
 */
package eu.garlatra.customer.domain.models

import qc.HomeItem

class QuanomexHomePromoBanners(
    var fashion: String,
    var grocery: String,
    var home: String,
    var seasonal: String?
) : HomeItem {

    override fun getHomeItemType(): Int {
        return 3
    }
}
