package com.google.android.material.textfield

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import eu.garlatra.customer.views.activities.quanomex.quanomexAccountDetails.PreferencesActivity

/**
 * The app's touch listeners under the one name their callers use: [kind] picks the case, [target]
 * is what it acts on. Kind 5: a touch on the preferences screen's biometric switch is the user's
 * own choice, so the screen stops treating switch changes as its first showing. The touch is not
 * consumed.
 */
class g_2(private val target: Any, private val kind: Int) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        when (kind) {
            5 -> (target as PreferencesActivity).isFirstLaunch = false
        }
        return false
    }
}
