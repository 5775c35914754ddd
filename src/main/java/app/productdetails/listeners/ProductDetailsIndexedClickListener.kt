/*
 * Opens the zoomed image at the position given at construction; every actionId, 0 included, makes
 * the same openZoomImage call.
 */
package app.productdetails.listeners

import android.view.View
import eu.garlatra.customer.views.activities.productDetails.ProductDetailsActivity

class ProductDetailsIndexedClickListener(
    private val activity: ProductDetailsActivity,
    private val position: Int,
    private val actionId: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (actionId) {
            0 -> activity.openZoomImage(position)

            else -> activity.openZoomImage(position)
        }
    }
}
