package app.zoom

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import eu.garlatra.customer.views.activities.zoomImage.ZoomImageActivity

/**
 * The image's touches also go to the zoom screen's swipe detector; the image still handles them for
 * its own zoom and pan (kind 6).
 */
class ImageTouchListener(private val activity: ZoomImageActivity, private val kind: Int) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        activity.onTouch(v, event)
        return false
    }
}
