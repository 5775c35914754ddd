package eu.garlatra.customer.managers

import androidx.recyclerview.widget.LinearLayoutManager

class CustomGridLayoutManager : LinearLayoutManager(LinearLayoutManager.VERTICAL) {

    val scrollEnabled = true

    /**
     * Vertical scrolling is allowed only while scrollEnabled is true and the base manager also
     * allows it.
     */
    override fun f(): Boolean {
        return scrollEnabled && super.f()
    }
}
