/*
 * Cuts a caller-shaped path out of the canvas before the layout's own drawing runs, and skips the
 * cut in the layout editor preview. setWillNotDraw(false) is needed so this ViewGroup calls onDraw
 * at all.
 */
package eu.garlatra.customer.views.customviews

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import android.widget.RelativeLayout

class ClippingRelativeLayout(context: Context, attrs: AttributeSet?) :
    RelativeLayout(context, attrs) {

    init {
        setWillNotDraw(false)
    }

    private val clipPath = Path()
    var pathModifier: ((Path) -> Any?)? = null

    final override fun onDraw(canvas: Canvas) {
        // The same Path is passed on every draw, so whatever the modifier adds accumulates unless
        // it resets the path.
        pathModifier?.invoke(clipPath)
        if (!isInEditMode) {
            canvas.clipOutPath(clipPath)
        }
        super.onDraw(canvas)
    }
}
