/*
 * Handles the minus button in a product quantity popup. It reads the current count from the
 * quantity TextView, lowers it in both the view and the product, and switches the icon to a delete
 * icon once the next tap would remove the product. At a count of one it zeroes the quantity, tells
 * the adapter's listener, closes the popup and tracks the removal.
 */
package app.ui.adapters

import app.analytics2.AnalyticsTracker
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.Product

internal class QuantityDecrementListener(
        private val quantity: TextView,
        private val delete: ImageView,
        private val product: Product,
        private val adapter: RecyclerView.Adapter<*>,
        position: Int,
        private val popupWindow: PopupWindow,
        private val caller: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // The count comes from the TextView, not from product.quantity, so the text must hold a
        // plain integer or toInt throws NumberFormatException.
        val count = quantity.text.toString().toInt()
        // The icon reflects the count after this tap. From 3 the count drops to 2 and the remove
        // icon stays. From 2 it drops to 1 and the delete icon shows, since the next tap removes
        // the product.
        if (count <= 2) {
            delete.setImageResource(R.drawable.delete_product)
        } else {
            delete.setImageResource(R.drawable.ic_baseline_remove_24px)
        }

        if (count > 1) {
            product.quantity = quantity.text.toString().toInt() - 1
            quantity.text = (quantity.text.toString().toInt() - 1).toString()
        } else {
            // The quantity is zeroed before dismiss. The removal is tracked as one unit, and
            // caller picks the adapter type as in PopupDismissListener.
            product.quantity = 0
            when (caller) {
                0 -> {
                    adapter as DateHolderState
                    adapter._addListener?.onRemoveProduct(product)
                    popupWindow.dismiss()
                    AnalyticsTracker.trackRemoveProduct(
                            adapter.storeId,
                            adapter.storeName,
                            adapter.categoryId,
                            adapter.subCategoryId,
                            adapter.screenName,
                            product.id,
                            product.name,
                            product.price,
                            1,
                            product.currency!!)
                }
                else -> {
                    adapter as CategoryAdapter
                    adapter.listener?.onRemoveProduct(product)
                    popupWindow.dismiss()
                    AnalyticsTracker.trackRemoveProduct(
                            adapter.storeId,
                            adapter.storeName,
                            adapter.categoryName,
                            adapter.categoryId,
                            adapter.eventName,
                            product.id,
                            product.name,
                            product.price,
                            1,
                            product.currency!!)
                }
            }
        }
    }
}
