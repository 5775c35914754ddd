/*
 * Runs when a product quantity popup closes. It refreshes the list adapter and, if the product
 * ends with a quantity of at least one, reports the add to the adapter's listener and to
 * analytics. The caller code decides which adapter type is expected, since each type exposes
 * different store and category fields for the tracking call.
 */
package app.ui.adapters

import app.analytics2.AnalyticsTracker
import android.widget.PopupWindow
import androidx.recyclerview.widget.RecyclerView
import eu.garlatra.customer.domain.models.Product

internal class PopupDismissListener(
        private val adapter: RecyclerView.Adapter<*>,
        private val product: Product,
        position: Int,
        private val caller: Int
) : PopupWindow.OnDismissListener {

    override fun onDismiss() {
        // A caller of 0 needs a DateHolderState adapter and any other value needs a
        // CategoryAdapter, or the cast throws ClassCastException. product.currency must be
        // non-null on both branches, or !! throws when the add is tracked.
        when (caller) {
            0 -> {
                adapter as DateHolderState
                adapter.notifyDataSetChanged()
                if (product.quantity >= 1) {
                    adapter._addListener?.onAddProduct(product)
                    AnalyticsTracker.trackAddProductDefault(
                            adapter.storeId,
                            adapter.storeName,
                            adapter.categoryId,
                            adapter.subCategoryId,
                            adapter.screenName,
                            product.id,
                            product.name,
                            product.price,
                            product.quantity,
                            product.currency!!)
                }
            }
            else -> {
                adapter as CategoryAdapter
                adapter.notifyDataSetChanged()
                if (product.quantity >= 1) {
                    adapter.listener?.onAddProduct(product)
                    AnalyticsTracker.trackAddProductDefault(
                            adapter.storeId,
                            adapter.storeName,
                            adapter.categoryName,
                            adapter.categoryId,
                            adapter.eventName,
                            product.id,
                            product.name,
                            product.price,
                            product.quantity,
                            product.currency!!)
                }
            }
        }
    }
}
