/*
 * A horizontal, non-reversed linear layout manager created without a context. It requests no extra
 * layout space beyond the visible area.
 */
package eu.garlatra.customer.utils

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class PreCachingLayoutManager protected constructor() : LinearLayoutManager(null, LinearLayoutManager.HORIZONTAL, false) {

    override fun getExtraLayoutSpace(state: RecyclerView.State): Int {
        return 0
    }
}
