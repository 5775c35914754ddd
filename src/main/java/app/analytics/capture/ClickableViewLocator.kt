/*
 * Finds the Android view under a screen point, but only when a clickable target is requested and
 * the view is clickable and visible, and describes it as a ViewTarget. The description holds the
 * view's class name, resource entry name or hex id, a simple-typed tag, any button text, and the
 * class names from the view up through its parents.
 */
package app.analytics.capture

import android.content.res.Resources
import android.view.View
import android.widget.Button
import viewtarget.TargetType
import viewtarget.ViewTarget

/**
 * Basic View-based tap target finder that matches touch coordinates against bounding boxes.
 */
internal class ClickableViewLocator : ViewTargetFinder {
    /**
     * Reused on every call so no new array is allocated; getLocationOnScreen writes x into index 0
     * and y into index 1.
     */
    private val locationBuffer = IntArray(2)

    @Suppress("TooGenericExceptionCaught")
    override fun View.findTarget(
        targetPosition: Pair<Float, Float>,
        targetType: TargetType
    ): ViewTarget? {
        val x = targetPosition.first
        val y = targetPosition.second
        val loc = locationBuffer
        getLocationOnScreen(loc)
        val left = loc[0]
        val top = loc[1]
        val right = left + width
        val bottom = top + height
        // Edges are inclusive: a view at left 100 with width 50 accepts x from 100 through 150.
        val inBounds = x >= left && x <= right && y >= top && y <= bottom
        if (!inBounds) return null
        if (targetType != TargetType.Clickable) return null
        if (!isClickable || visibility != View.VISIBLE) return null
        val tag = this.tag
        // Only String, Number, Boolean and Char tags are kept, as text; any other tag gives null.
        val tagValue: String? = when (tag) {
            is String -> tag
            is Number -> tag.toString()
            is Boolean -> tag.toString()
            is Char -> tag.toString()
            else -> null
        }
        val text: String? = (this as? Button)?.text?.toString()
        val className = javaClass.canonicalName ?: javaClass.simpleName
        // Any exception falls back to the id in hex, so id 255 gives "0xff", while NO_ID gives
        // null.
        val resourceId: String? = runCatching {
            // Generated ids (no package byte) have no resource entry
            if (id == View.NO_ID || (id and 0x00ffffff.inv()) == 0 && (id and 0x00ffffff) != 0) {
                throw Resources.NotFoundException()
            }
            context.resources?.getResourceEntryName(id) ?: ""
        }.getOrElse { if (id == View.NO_ID) null else "0x${id.toString(16)}" }

        // Class names from this view up through its parents
        val pathNodes = mutableListOf<String>()
        var current: View? = this
        while (current != null) {
            pathNodes.add(current.javaClass.simpleName)
            current = (current.parent as? View)
        }
        val path = pathNodes.joinToString(" → ")
        return ViewTarget(
            this,
            className,
            resourceId,
            tagValue,
            text,
            "android_view",
            path
        )
    }
}
