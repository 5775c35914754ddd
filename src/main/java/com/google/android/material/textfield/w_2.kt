package com.google.android.material.textfield

import android.view.View
import android.widget.LinearLayout
import eu.garlatra.customer.views.activities.aDevActivity.ADevActivity

/**
 * The app's delayed runnables under the one name their callers use: [kind] picks the case, [target]
 * is what it acts on. Kind 11: the developer build picker's "saved" banner goes away after its
 * delay. (Other callers, e.g. GiftCardPromotionCode's kind 16, add their case here.)
 */
class w_2(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            11 -> ((target as ADevActivity).binding?.bannerLayout as LinearLayout?)?.visibility = View.GONE
        }
    }
}
