/*
 * Home item carrying free-drink and stamp counts, and reporting the fixed type code 7.
 */
package eu.garlatra.customer.domain.models

import qc.HomeItem

class CafeSolBanner(var freeDrinksCount: Int, var stamps: Int): HomeItem {
    override fun getHomeItemType(): Int = 7
}
