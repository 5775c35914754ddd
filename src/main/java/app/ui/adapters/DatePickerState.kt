/*
 * Binds a list of recommended products into rows showing name, optional label, regular or
 * struck-through price plus special price, quantity badge, thumbnail and deposit value, and
 * attaches new click listeners to each row on every bind. A quantity change goes through
 * addToCart. It checks the limit, shows the row's progress, disables its buttons and sends an
 * analytics event from the tracking fields, then calls updateQuantity. updateQuantity stores the
 * product and that row's views in the selected fields before asking quantityListener to change the
 * cart. selectedIndex marks the single row drawn in the selected state.
 */
package app.ui.adapters

import android.graphics.Paint
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.AnalyticsTracker
import app.base.BaseActivity
import app.cart2.CartAddHelper
import app.clicks.ClickRouter
import androidx.core.content.ContextCompat
import com.squareup.picasso.Picasso
import app.ui.DateFormatUtils
import app.views.ViewInflater
import eu.garlatra.customer.domain.models.Product

class DatePickerState(
    @JvmField val activity: BaseActivity,
    @JvmField val recommendations: ArrayList<Any?>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Not called in this adapter; the cart screen reaches it as itemActionListener and listener.
     */
    @JvmField
    var removeListener: CartAddHelper? = null

    /**
     * Receives every quantity change from updateQuantity, which dereferences it with !!, so it
     * must be set before any button is tapped.
     */
    @JvmField
    var quantityListener: CartAddHelper? = null

    // ClickRouter 25 (a row's tap opens the product) reads the cart screen's helper under this name.
    val listener: CartAddHelper? get() = removeListener

    /**
     * Position of the row drawn in the selected state; -1 matches no position, so no row is
     * selected until it is set.
     */
    @JvmField
    var selectedIndex: Int = -1

    /**
     * trackingCategory, trackingAction, trackingIndex, trackingCount and trackingLabel are passed
     * in that order as the first five arguments of AnalyticsTracker.trackAddProductDefault on each
     * add.
     */
    @JvmField
    var trackingCategory: String? = null

    @JvmField
    var trackingAction: String? = null

    @JvmField
    var trackingIndex: Int = 0

    @JvmField
    var trackingCount: Int = 0

    /**
     * Built with the no-argument constructor, so it is bound to the Looper of the thread that
     * creates the adapter.
     */
    @JvmField
    val handler: Handler = Handler()

    @JvmField
    val seenItems: ArrayList<Any?> = ArrayList()

    @JvmField
    var trackingLabel: String = ""

    /**
     * selectedProduct through selectedDecrease describe the latest pending change; updateQuantity
     * overwrites all of them on each call, so only one change is held at a time.
     */
    @JvmField
    var selectedProduct: Product? = null

    @JvmField
    var selectedQuantity: Int? = null

    /**
     * True for an increase, false for a decrease, null until the first updateQuantity call.
     */
    @JvmField
    var pendingAdd: Boolean? = null

    @JvmField
    var selectedQuantityText: TextView? = null

    @JvmField
    var selectedProgress: ProgressBar? = null

    @JvmField
    var selectedIncrease: ImageView? = null

    @JvmField
    var selectedDecrease: ImageView? = null

    // The names the cart2 screen (CartFragment, CartStateObserver) uses: its two cart listeners, the analytics
    // context of addToCart's event, and the pending change's row views and state its result handling reads.
    var itemClickListener by this::quantityListener
    var itemActionListener by this::removeListener
    var listName by this::trackingLabel
    var storeName by this::trackingCategory
    var cityName by this::trackingAction
    var storeId by this::trackingIndex
    var cityId by this::trackingCount
    val emptyView get() = selectedProgress
    val checkoutButton get() = selectedIncrease
    val cartIcon get() = selectedDecrease
    val badgeView get() = selectedQuantityText
    var isInCart by this::pendingAdd
    var quantity by this::selectedQuantity
    val products get() = seenItems
    var selectedPosition by this::selectedIndex

    fun updateQuantity(
        product: Product,
        quantity: Int,
        add: Boolean,
        quantityText: TextView,
        progress: ProgressBar,
        increase: ImageView,
        decrease: ImageView
    ) {
        // The fields are set before the listener is called, so anything that call triggers already
        // sees this change's product and views.
        selectedProduct = product
        selectedQuantity = quantity
        pendingAdd = add
        selectedQuantityText = quantityText
        selectedProgress = progress
        selectedIncrease = increase
        selectedDecrease = decrease
        // The requested count comes from product.quantity, not from the quantity argument, which
        // is only stored in selectedQuantity: for a product with quantity 2, add=true asks for 3
        // and add=false for 1.
        if (add) {
            quantityListener!!.addProductToCart(product.quantity + 1, product)
        } else {
            quantityListener!!.addProductToCart(product.quantity - 1, product)
        }
    }

    fun addToCart(product: Product, holder: RecommendedProductViewHolder, quantity: Int) {
        // restrict is true only when the product has a nonzero quantityLimit equal to quantity -
        // 1. For example, limit 5 with quantity 6 shows the error message and changes nothing,
        // while a null or 0 limit never restricts.
        var restrict = false
        if (product.quantityLimit != null && product.quantityLimit != 0 && product.quantityLimit == (quantity - 1)) {
            restrict = true
        }
        if (!restrict) {
            // Progress is shown and both buttons are disabled before the event and the request, so
            // the row appears busy while the change is pending.
            holder.progressBar.visibility = View.VISIBLE
            holder.increaseButton.isEnabled = false
            holder.decreaseButton.isEnabled = false
            AnalyticsTracker.trackAddProductDefault(
                trackingCategory,
                trackingAction,
                trackingIndex,
                trackingCount,
                trackingLabel,
                product.id,
                product.name,
                product.price
            )
            // Always passes add=true, so addToCart only ever asks for an increase.
            updateQuantity(
                product,
                quantity,
                true,
                holder.quantityText,
                holder.progressBar,
                holder.increaseButton,
                holder.decreaseButton
            )
        } else {
            activity.showErrorMessage(activity.getString(0x7f130919))
        }
    }

    /**
     * There is one row per element, and every element must be a Product because onBindViewHolder
     * casts it.
     */
    override fun getItemCount(): Int {
        return recommendations.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Both casts assume the holder came from onCreateViewHolder and that recommendations holds
        // only Product values; anything else throws ClassCastException.
        val productViewHolder = holder as RecommendedProductViewHolder
        val product = recommendations[position] as Product
        productViewHolder.name.text = product.name
        val specialLabel = product.specialLabel
        val specialLabelView = productViewHolder.specialLabel
        if (specialLabel != null && specialLabel.isNotEmpty()) {
            specialLabelView.text = product.specialLabel
            specialLabelView.visibility = View.VISIBLE
        } else {
            specialLabelView.visibility = View.GONE
        }
        if (!TextUtils.isEmpty(product.specialPrice) && product.specialPrice!!.toDouble() != 0.0 && product.specialPrice!!.toDouble() < product.price.toDouble()) {
            val specialPriceView = productViewHolder.originalPrice
            specialPriceView.visibility = View.VISIBLE
            specialPriceView.text = DateFormatUtils.formatStringTemplate(DateFormatUtils.formatDecimalString(product.price), product.currency)
            // The strike-through flag is ORed onto the specialPrice view's current paint flags,
            // and the result is set on originalPrice.
            specialPriceView.setPaintFlags(productViewHolder.specialPrice.getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG)
            val priceView = productViewHolder.specialPrice
            priceView.text = DateFormatUtils.formatStringTemplate(DateFormatUtils.formatDecimalString(product.specialPrice!!), product.currency)
        } else {
            productViewHolder.originalPrice.visibility = View.GONE
            val priceView = productViewHolder.specialPrice
            priceView.text = DateFormatUtils.formatStringTemplate(DateFormatUtils.formatDecimalString(product.price), product.currency)
        }
        val quantityValue = productViewHolder.quantityText
        val quantityLabel = productViewHolder.quantityBadge
        val quantityLimit = product.quantity
        val appActivity = activity
        // A quantity of 0 or less shows "1" as the value and an empty badge on one background. Any
        // positive count, for example 3, appears in both views on another background.
        if (quantityLimit > 0) {
            quantityValue.text = product.quantity.toString()
            quantityLabel.text = product.quantity.toString()
            quantityLabel.background = ContextCompat.getDrawable(appActivity, 0x7f080469)
        } else {
            quantityValue.text = "1"
            quantityLabel.text = ""
            quantityLabel.background = ContextCompat.getDrawable(appActivity, 0x7f080463)
        }
        val images = product.images
        val imageView = productViewHolder.thumbnail
        // The first image's thumbnail is preferred; imageUrl is loaded when images is null or
        // empty, and both paths show the same placeholder while loading.
        if (images != null && product.images!!.size > 0) {
            val request = Picasso.get().load(product.images!![0].thumbnail)
            request.placeholder(0x7f080363)
            request.into(imageView, null)
        } else {
            val request = Picasso.get().load(product.imageUrl)
            request.placeholder(0x7f080363)
            request.into(imageView, null)
        }
        val currentSelected = selectedIndex
        val selectedIndicatorView = productViewHolder.selectedIndicator
        val decreaseButtonView = productViewHolder.decreaseButton
        // Only the row at selectedIndex hides its quantity badge and shows selectedIndicator. Its
        // decrease icon depends on product.quantity: 0 and 1 end with one icon (for 0 the second
        // setImageResource overrides the first), and any other count gets another.
        if (currentSelected == position) {
            val quantityLimit2 = product.quantity
            if (quantityLimit2 != 1) {
                decreaseButtonView.setImageResource(0x7f080467)
            }
            if (quantityLimit2 == 0 || quantityLimit2 == 1) {
                decreaseButtonView.setImageResource(0x7f080465)
            }
            quantityLabel.visibility = View.GONE
            selectedIndicatorView.visibility = View.VISIBLE
        } else {
            quantityLabel.visibility = View.VISIBLE
            selectedIndicatorView.visibility = View.GONE
        }
        val depositTaxValue = product.depositTaxValue
        val depositReturnView = productViewHolder.depositReturn
        // The deposit view is hidden for a null or 0 value; otherwise setValue receives the float.
        if (depositTaxValue == null || product.depositTaxValue == 0f) {
            depositReturnView.visibility = View.GONE
        } else {
            depositReturnView.visibility = View.VISIBLE
            depositReturnView.setValue(product.depositTaxValue!!)
        }
        // Listeners are created on every bind so each one captures the current product and
        // position. The buttons use modes 0 and 1, the badge uses the four-argument constructor,
        // and the whole row uses ClickRouter mode 25.
        val increaseClick = RecommendationClickListener2(productViewHolder, this, product, position, 0)
        productViewHolder.increaseButton.setOnClickListener(increaseClick)
        val decreaseClick = RecommendationClickListener2(productViewHolder, this, product, position, 1)
        productViewHolder.decreaseButton.setOnClickListener(decreaseClick)
        val badgeClick = RecommendationClickListener2(this, product, productViewHolder, position)
        productViewHolder.quantityBadge.setOnClickListener(badgeClick)
        val rootClick = ClickRouter(25, this, product)
        productViewHolder.root.setOnClickListener(rootClick)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every row uses the same layout and holder type, whatever viewType is.
        val view = ViewInflater.inflate(parent, "parent", 0x7f0d014c, parent, false)
        return RecommendedProductViewHolder(view)
    }
}
