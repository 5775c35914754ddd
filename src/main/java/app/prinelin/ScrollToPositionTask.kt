/*
 * Scrolls the wallet list smoothly to the voucher section for section 0 and to the gift card
 * section otherwise, reading each position when it runs rather than when posted.
 */
package app.prinelin

import androidx.recyclerview.widget.RecyclerView

class ScrollToPositionTask( private val fragment: PrineLinFragment , private val section: Int) : Runnable {

    override fun run() {
        when(section) {
            0 -> {
                (fragment.binding!!.recyclerView as RecyclerView).smoothScrollToPosition(fragment.voucherPosition)
            }
            else -> {
                (fragment.binding!!.recyclerView as RecyclerView).smoothScrollToPosition(fragment.giftCardPosition)
            }
        }
    }
}
