/*
 * A vertical, non-reversed linear layout manager that scrolls vertically only when scrollEnabled
 * is set. That flag is a constant true, so scrolling follows the base class.
 */
package eu.garlatra.customer.managers

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class CustomGridLayoutManager(context: Context? = null) : LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {

    val scrollEnabled = true

    override fun canScrollVertically(): Boolean {
        return scrollEnabled && super.canScrollVertically()
    }
}
