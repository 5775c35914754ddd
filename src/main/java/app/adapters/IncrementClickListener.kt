package app.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.Product

/**
 * The plus button of a product's quantity popup (ActionClickListener): caller 1 the store or
 * search products grid (DateHolderState), 2 a store page's category list (CategoryAdapter). Like
 * QuantityDecrementListener it counts on the shown text; the cart hears of the new quantity when
 * the popup closes (PopupDismissListener). A product's quantity limit stops the count.
 */
internal class IncrementClickListener(
    private val product: Product,
    private val quantity: TextView,
    private val adapter: RecyclerView.Adapter<*>,
    private val delete: ImageView,
    private val caller: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val count = quantity.text.toString().toInt()
        val limit = product.quantityLimit
        if (limit != null && limit != 0 && count >= limit) {
            Toast.makeText(quantity.context, quantity.context.getString(R.string.max_limit_reached_msg), Toast.LENGTH_SHORT).show()
            return
        }
        product.quantity = count + 1
        quantity.text = (count + 1).toString()
        // From two up a tap on minus takes one away instead of deleting.
        delete.setImageResource(R.drawable.ic_baseline_remove_24px)
    }
}
