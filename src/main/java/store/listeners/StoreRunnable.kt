package store.listeners

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

/**
 * Smooth scroll of the store's lists to a target that ends aligned with the list's start: kind 0 the
 * horizontal strip of sections, kind 1 the category list.
 */
class StoreRunnable(context: Context, private val kind: Int) : LinearSmoothScroller(context) {
    override fun getHorizontalSnapPreference(): Int = if (kind == 0) SNAP_TO_START else super.getHorizontalSnapPreference()

    override fun getVerticalSnapPreference(): Int = if (kind == 1) SNAP_TO_START else super.getVerticalSnapPreference()
}
