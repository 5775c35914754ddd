/*
 * Orders MyOrder values for the sorts in MyOrdersObserver: kinds 0 and 1 both put later dates
 * first, and kinds 2 and 3 both put higher orderID first.
 */
package myorders

import eu.garlatra.customer.domain.models.MyOrder

class OrderComparator(private val kind: Int) : Comparator<MyOrder> {
    companion object {
        val byDate = OrderComparator(0)
        val byDateReversed = OrderComparator(1)
        val byId = OrderComparator(2)
        val byIdReversed = OrderComparator(3)
    }

    override fun compare(a: MyOrder, b: MyOrder): Int {
        return when (kind) {
            0 -> b.date.compareTo(a.date)
            1 -> b.date.compareTo(a.date)
            2 -> b.orderID - a.orderID
            else -> b.orderID - a.orderID
        }
    }
}
