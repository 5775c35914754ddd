/*
 * Inflates a layout with ten ProductView children and collects them in productViews, so callers
 * can fill product slots by index. The list order is fixed by the add calls in init, not by the
 * binding field names.
 */
package eu.garlatra.customer.views.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.databinding.ViewProductViewLayoutBinding

/**
 * Ten product items to be displayed inside horizontal
 * scrollable view.
 */
class ProductViewLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs, 0) {
    private val binding: ViewProductViewLayoutBinding?
    var productViews: ArrayList<ProductView>? = null

    init {
        binding = ViewProductViewLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        productViews = ArrayList()
        // Index order: 0 is fourth, 1 first, 2 second, 3 third, 4 leftLayout, 5 rightLayout, 6
        // sixth, 7 footer, 8 seventh and 9 fifth.
        binding?.let {
            productViews!!.add(it.fourth)
            productViews!!.add(it.first)
            productViews!!.add(it.second)
            productViews!!.add(it.third)
            productViews!!.add(it.leftLayout)
            productViews!!.add(it.rightLayout)
            productViews!!.add(it.sixth)
            productViews!!.add(it.footer)
            productViews!!.add(it.seventh)
            productViews!!.add(it.fifth)
        }
    }
}
