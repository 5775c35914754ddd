/*
 * Dismisses the zoom screen on a downward fling. It turns the fling vector into an angle in
 * degrees and maps it to up, right, down or left. It closes the screen only when touch is enabled
 * and the current image is barely zoomed.
 */
package app.zoom

import android.view.GestureDetector
import android.view.MotionEvent
import app.common.SwipeDirection
import app.helpers.ActivityCompanion
import eu.garlatra.customer.views.activities.zoomImage.ZoomImageActivity
import kotlin.math.atan2

class SwipeDismissListener(
    val activity: ZoomImageActivity
) : GestureDetector.SimpleOnGestureListener() {
    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        detectSwipe(e1, e2, velocityX, velocityY)
        // Always reports the fling as consumed.
        return true
    }

    fun detectSwipe(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        // Stays 0 when e1 is null, which maps to right.
        var angle = 0.0
        val x1: Float? = e1?.x
        val y1: Float? = e1?.y
        val x2: Float = e2.x
        val y2: Float = e2.y
        val swipeDirection: SwipeDirection
        if (x1 != null && y1 != null) {
            val valueX = x2 - x1
            // Screen y grows downward, so y1 - y2 makes an upward swipe positive.
            val valueY = y1 - y2
            // Shifts atan2 into degrees in [0, 360); e.g. dx 0 and dy -100 give -π/2, then π/2,
            // then 90, then 270, which is down, while dx 100 and dy 0 give 0, which is right.
            angle = (((atan2(valueY.toDouble(), valueX.toDouble()) + Math.PI) * 180).div(Math.PI) + 180) % 360
        }

        swipeDirection = if (ActivityCompanion.isInRange(angle, 45.0f, 135.0f)) {
            SwipeDirection.up
        } else if (ActivityCompanion.isInRange(angle, 0.0f, 45.0f) || ActivityCompanion.isInRange(angle, 315.0f, 360.0f)) {
            SwipeDirection.right
        } else if (ActivityCompanion.isInRange(angle, 225.0f, 315.0f)) {
            SwipeDirection.down
        } else {
            SwipeDirection.left
        }

        if (activity.touchEnabled) {
            if (swipeDirection == SwipeDirection.down) {
                val zoomImageViews = activity.imageViews!!
                val defaultImageView = zoomImageViews[activity.selectedPosition]
                // Zoom below 1.1 means about unzoomed; a zoomed image keeps the screen open so a
                // downward fling does not close it.
                if (defaultImageView.zoom < 1.1) {
                    // Clearing touchEnabled first stops a second fling from pressing back again.
                    activity.touchEnabled = false
                    activity.onBackPressedDispatcher.onBackPressed()
                }
            }
        }
        return true
    }
}
