package app.ui.adapters

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.clicks.ClickRouter
import app.ui.DateFormatUtils
import cart.HomeClickListener2
import com.squareup.picasso.Picasso
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.ExistingOrderCartTitle
import eu.garlatra.customer.domain.models.ExistingProducts
import eu.garlatra.customer.views.activities.existingOrderCart.ExistingOrderCartActivity
import listitems.ExistingOrderCartItem

/**
 * The rows of an existing order's cart: section titles, the order's products (extra items first,
 * then the basket) and a footer. A product row shows its quantity; a tap opens its stepper, whose
 * change goes to the live order and is answered through CartObserver, which reads the pending
 * change kept here (product, quantityView, isIncrement) and calls clearPending.
 */
class ProductListAdapter(
    val activity: ExistingOrderCartActivity,
    val items: ArrayList<Any>,
    val storeId: Int,
    // The analytics of CartObserver read the city id, store name and city name under these names
    val branchId: Int,
    val categoryName: String,
    val brandName: String,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var disableAddItems = false

    /** The stepper opens only on an order that still takes changes. */
    val expandEnabled: Boolean get() = !disableAddItems

    /** Holds the screen for the rows' delete (ItemClickListener 2 reads it as holder). */
    var onItemAction: HomeClickListener2? = null
    val holder: HomeClickListener2? get() = onItemAction

    // The quantity change waiting for the live order's answer
    var product: ExistingProducts? = null
    var isIncrement: Boolean? = null
    var quantityView: TextView? = null
    private var loadingView: ProgressBar? = null
    private var plusView: View? = null
    private var minusView: View? = null

    /** Ends the waiting state of the pending change's row; the change itself stays readable. */
    fun clearPending() {
        loadingView?.visibility = GONE
        plusView?.isEnabled = true
        minusView?.isEnabled = true
    }

    fun updateQuantity(
        position: Int, item: ExistingProducts, quantity: Int, isIncrement: Boolean, quantityText: TextView,
        loadingBar: ProgressBar, plusButton: View, minusButton: View
    ) {
        keepPending(item, isIncrement, quantityText, loadingBar, plusButton, minusButton)
        activity.getViewModel().updateQuantity(activity.orderId, activity.branchId, item.id, quantity, false)
    }

    fun updateExtraQuantity(
        position: Int, item: ExistingProducts, quantity: Int, isIncrement: Boolean, quantityText: TextView,
        loadingBar: ProgressBar, plusButton: View, minusButton: View
    ) {
        keepPending(item, isIncrement, quantityText, loadingBar, plusButton, minusButton)
        activity.getViewModel().updateQuantity(activity.orderId, activity.branchId, item.id, quantity, true)
    }

    private fun keepPending(
        item: ExistingProducts, isIncrement: Boolean, quantityText: TextView, loadingBar: ProgressBar,
        plusButton: View, minusButton: View
    ) {
        product = item
        this.isIncrement = isIncrement
        quantityView = quantityText
        loadingView = loadingBar
        plusView = plusButton
        minusView = minusButton
    }

    /**
     * Back from the search the order may hold products added there, so its cart is loaded again.
     */
    @Suppress("UNUSED_PARAMETER")
    fun findItemFromResult(result: Intent?, items: ArrayList<Any>?, query: String) {
        activity.reloadOrderCart()
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = (items[position] as ExistingOrderCartItem).itemType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            ExistingOrderCartItem.ITEM_ORDER_PROCESS ->
                ProductViewHolder(inflater.inflate(R.layout.item_existing_order_product, parent, false))
            2 -> TitleHolder(inflater.inflate(R.layout.item_existing_order_title, parent, false))
            else -> object : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_existing_order_footer, parent, false)) {}
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items[position]) {
            is ExistingOrderCartTitle -> (holder as TitleHolder).title.text = item.title
            is ExistingProducts -> bindProduct(holder as ProductViewHolder, item, position)
        }
    }

    private fun bindProduct(vh: ProductViewHolder, item: ExistingProducts, position: Int) {
        item.isExtra = activity.extraItemList.contains(item)
        vh.nameText.text = item.name
        val images = item.images
        if (images != null && images.isNotEmpty()) {
            Picasso.get().load(images[0].thumbnail).placeholder(R.drawable.ic_placeholder).into(vh.productImage, null)
        } else {
            Picasso.get().load(item.imageUrl).placeholder(R.drawable.ic_placeholder).into(vh.productImage, null)
        }
        val currency = item.currency ?: "\u20ac"
        vh.priceText.text = DateFormatUtils.formatStringTemplate(item.specialPriceTotal ?: item.unitPriceTotal, currency)
        vh.unitPriceText.text = DateFormatUtils.formatStringTemplate(item.specialPrice ?: item.price, currency)
        if (item.depositTaxValue == null || item.depositTaxValue == 0f) {
            vh.depositView.visibility = GONE
        } else {
            vh.depositView.visibility = VISIBLE
            vh.depositView.setValue(item.depositTaxValue)
        }
        vh.quantityText.text = item.quantity.toString()
        vh.collapsedView.text = item.quantity.toString()
        // Every bind shows the row closed; a tap opens its stepper (ClickRouter 23)
        vh.collapsedView.visibility = VISIBLE
        vh.expandedView.visibility = GONE
        vh.loadingBar.visibility = GONE
        vh.itemView.setOnClickListener(ClickRouter(23, this, vh))
        vh.plusButton.setOnClickListener(QuantityClickListener2(item, vh, this, position))
        vh.minusButton.setOnClickListener(QuantityClickListener2(vh, item, this, position))
        // Only the extra items, added after the order was placed, can be taken out again
        vh.deleteButton.visibility = if (item.isExtra && !disableAddItems) VISIBLE else GONE
        vh.deleteButton.setOnClickListener(ItemClickListener(this, item, position, 2))
    }

    class TitleHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.existing_order_title)
    }
}
