package com.google.android.material.textfield

import android.view.View
import android.widget.LinearLayout
import eu.garlatra.customer.views.activities.aDevActivity.ADevActivity
import eu.garlatra.customer.views.customviews.giftCard.GiftCardPromotionCode

/**
 * The app's delayed runnables under the one name their callers use: [kind] picks the case, [target]
 * is what it acts on. Kind 11: the developer build picker's "saved" banner goes away after its
 * delay. Kind 16: the gift card checkout's "promotion applied" alert goes away after its delay.
 * (Kind 17, the cart's result handler, has no case: what it ran is not known.)
 */
class w_2(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            11 -> ((target as ADevActivity).binding?.bannerLayout as LinearLayout?)?.visibility = View.GONE
            16 -> (target as GiftCardPromotionCode).binding?.secondView?.visibility = View.GONE
        }
    }
}
