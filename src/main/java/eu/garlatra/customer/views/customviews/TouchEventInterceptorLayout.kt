/*
 * RelativeLayout that, after dispatching each touch event normally, asks its ancestors not to
 * intercept touches, keeping gestures within this subtree.
 */
package eu.garlatra.customer.views.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RelativeLayout

class TouchEventInterceptorLayout(context: Context, attrs: AttributeSet?) :
    RelativeLayout(context, attrs) {

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val toReturn = super.dispatchTouchEvent(ev)
        requestDisallowInterceptTouchEvent(true)
        return toReturn
    }
}
