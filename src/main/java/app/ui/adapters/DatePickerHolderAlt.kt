/*
 * Lists recommended products in a RecyclerView, drawing each row's name, label, price, quantity,
 * image and deposit, and wiring its buttons to RecommendationClickListener and ClickRouter. Cart
 * changes go through addToCart, which shows a spinner, disables the row's plus and minus buttons
 * and logs an analytics event. It then remembers the product, quantity and row views in the
 * selected/pending fields before calling cartChangeListener. The response handlers later read
 * those fields to re-enable the buttons and update the count and minus icon, so a second request
 * started before the first answers overwrites them. expandedPosition marks at most one row, which
 * shows its added view in place of the add button.
 */
package app.ui.adapters

import android.content.Context
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.AnalyticsTracker
import app.clicks.ClickRouter
import app.ui.DateFormatUtils
import eu.garlatra.customer.domain.models.AddCartResponse
import eu.garlatra.customer.domain.models.AddToLiveOrder
import eu.garlatra.customer.domain.models.Product
import com.squareup.picasso.Picasso
import androidx.core.content.ContextCompat
import app.views.ViewInflater
import eu.garlatra.customer.R

class DatePickerHolderAlt(
    val context: Context,
    val recommendations: ArrayList<Product>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Receives row click events and is also exposed as clickListener and actionListener.
     */
    var listener: ProductEventListener? = null

    /**
     * Receives the add request from addToCart. sharedViewModelListener and cartCallback are other
     * names for this same field.
     */
    var cartChangeListener: DatePickerDelegate? = null

    /**
     * These five values are passed to AnalyticsTracker.trackAddProductDefault, and sourceType also
     * picks the event's list name in addToCart.
     */
    var analyticsCategory: String? = null
    var analyticsAction: String? = null
    var analyticsSourceId: Int = 0
    var analyticsScreenId: Int = 0
    var sourceType: Int = 0

    // The cart (CartAdapter), the product details screen and RecommendationClickListener use
    // these names: the listener, the cart-change callback, the analytics context (store, city,
    // list source) and the pending quantity change.
    var clickListener
        get() = listener
        set(value) {
            listener = value
        }
    var sharedViewModelListener
        get() = cartChangeListener
        set(value) {
            cartChangeListener = value
        }
    var cartCallback
        get() = cartChangeListener
        set(value) {
            cartChangeListener = value
        }
    var storeName
        get() = analyticsCategory
        set(value) {
            analyticsCategory = value
        }
    var cityName
        get() = analyticsAction
        set(value) {
            analyticsAction = value
        }
    var storeId
        get() = analyticsSourceId
        set(value) {
            analyticsSourceId = value
        }
    var cityId
        get() = analyticsScreenId
        set(value) {
            analyticsScreenId = value
        }
    var productCount
        get() = sourceType
        set(value) {
            sourceType = value
        }

    /**
     * -1 means no row is expanded, and closeExpandedItem resets it to this value.
     */
    var expandedPosition = -1

    /**
     * addToCart sets these, and handleAddCartResponse and handleLiveOrderResponse read several of
     * them with !!, so they expect addToCart to have run first.
     */
    var selectedProduct: Product? = null
    var selectedQuantity: Int? = null
    var isAdding: Boolean? = null
    var quantityView: TextView? = null
    var progressBar: ProgressBar? = null
    var plusButton: ImageView? = null
    var minusButton: ImageView? = null

    /**
     * Holds products whose add was answered. The contains checks keep it free of duplicates, and
     * removeFromCart removes entries one at a time.
     */
    val addedProducts = ArrayList<Product?>()

    var selectedPosition
        get() = expandedPosition
        set(value) {
            expandedPosition = value
        }
    var pendingProduct
        get() = selectedProduct
        set(value) {
            selectedProduct = value
        }
    var pendingQuantity
        get() = selectedQuantity
        set(value) {
            selectedQuantity = value
        }
    var pendingIsAdd
        get() = isAdding
        set(value) {
            isAdding = value
        }
    var pendingQuantityView
        get() = quantityView
        set(value) {
            quantityView = value
        }
    var pendingLoader
        get() = progressBar
        set(value) {
            progressBar = value
        }
    var pendingIncreaseButton
        get() = plusButton
        set(value) {
            plusButton = value
        }
    var pendingDecreaseButton
        get() = minusButton
        set(value) {
            minusButton = value
        }

    /**
     * Quantity changes reuse the add path, so they go through the same limit check and analytics
     * event.
     */
    fun changeQuantity(product: Product, holder: RecommendationHolder, position: Int, quantity: Int) =
        addToCart(product, holder, position, quantity)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val recommendationHolder = holder as RecommendationHolder
        val product = recommendations[position]
        recommendationHolder.title.text = product.name

        val specialLabel = product.specialLabel
        val label = recommendationHolder.subtitle
        // A missing or empty label hides the view so it takes no space.
        if (specialLabel == null || specialLabel.length == 0) {
            label.visibility = View.GONE
        } else {
            label.text = product.specialLabel
            label.visibility = View.VISIBLE
        }

        val specialPrice = product.specialPrice
        val currentPrice = recommendationHolder.priceTag
        val oldPrice = recommendationHolder.unitInfo
        // A special price counts only when it is present, non-empty and non-zero, and it is shown
        // only when it is below the regular price. Example: price "10.00" with special "7.50"
        // shows 10.00 struck through and 7.50, while special "12" or "0" shows just 10.00.
        if (specialPrice == null || specialPrice.length == 0 || java.lang.Double.parseDouble(product.specialPrice!!) == 0.0) {
            oldPrice.visibility = View.GONE
            currentPrice.text = DateFormatUtils.formatStringTemplate(
                DateFormatUtils.formatDecimalString(product.price),
                product.currency
            )
        } else {
            if (java.lang.Double.parseDouble(product.specialPrice!!) < java.lang.Double.parseDouble(product.price)) {
                oldPrice.visibility = View.VISIBLE
                oldPrice.text = DateFormatUtils.formatStringTemplate(
                    DateFormatUtils.formatDecimalString(product.price),
                    product.currency
                )
                // The strike flag is combined with the current-price view's flags and applied to
                // the old-price view.
                oldPrice.paintFlags = currentPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                currentPrice.text = DateFormatUtils.formatStringTemplate(
                    DateFormatUtils.formatDecimalString(product.specialPrice!!),
                    product.currency
                )
            } else {
                oldPrice.visibility = View.GONE
                currentPrice.text = DateFormatUtils.formatStringTemplate(
                    DateFormatUtils.formatDecimalString(product.price),
                    product.currency
                )
            }
        }

        val productQuantity = product.quantity
        val ctx = context
        val qtyView = recommendationHolder.quantity
        val addButton = recommendationHolder.addButton
        // An item already in the cart shows its count on the add button with a border. Otherwise
        // the stepper starts at "1" and the button is blank on a filled background.
        if (productQuantity > 0) {
            qtyView.text = product.quantity.toString()
            addButton.text = product.quantity.toString()
            addButton.background = ContextCompat.getDrawable(ctx, R.drawable.primary_border_background)
        } else {
            qtyView.text = "1"
            addButton.text = ""
            addButton.background = ContextCompat.getDrawable(ctx, R.drawable.primary_background)
        }

        val images = product.images
        val imageView = recommendationHolder.image
        // The first image's thumbnail is preferred, and with no images imageUrl is loaded instead.
        // Both show the placeholder while loading.
        if (images != null && !product.images!!.isEmpty()) {
            Picasso.get().load(product.images!![0].thumbnail).placeholder(R.drawable.placeholder).into(imageView, null)
        } else {
            Picasso.get().load(product.imageUrl).placeholder(R.drawable.placeholder).into(imageView, null)
        }

        // Only the expanded row swaps its add button for the added view, and every other row shows
        // the add button.
        val expanded = expandedPosition == position
        val addedView = recommendationHolder.added
        if (expanded) {
            addButton.visibility = View.GONE
            addedView.visibility = View.VISIBLE
        } else {
            addButton.visibility = View.VISIBLE
            addedView.visibility = View.GONE
        }

        // Flag 0 is the increase action and 1 is the decrease action. The add button uses the
        // other RecommendationClickListener constructor.
        recommendationHolder.increaseButton.setOnClickListener(
            RecommendationClickListener(recommendationHolder, this, product, position, 0)
        )
        recommendationHolder.decreaseButton.setOnClickListener(
            RecommendationClickListener(recommendationHolder, this, product, position, 1)
        )
        addButton.setOnClickListener(
            RecommendationClickListener(this, product, recommendationHolder, position)
        )
        recommendationHolder.root.setOnClickListener(
            ClickRouter(24, this, product)
        )

        val dec = recommendationHolder.decreaseButton
        // Exactly 1 shows the delete icon, since a decrease from there removes the item.
        if (product.quantity == 1) {
            dec.setImageResource(R.drawable.delete_item_icon)
        } else {
            dec.setImageResource(R.drawable.minus_primary_small)
        }

        // The deposit row appears only for a non-null, non-zero value.
        if (product.depositTaxValue != null && product.depositTaxValue != 0f) {
            val deposit = recommendationHolder.depositView
            deposit.visibility = View.VISIBLE
            deposit.setValue(product.depositTaxValue!!)
        } else {
            recommendationHolder.depositView.visibility = View.GONE
        }
    }

    /**
     * Each row is inflated from recommendation_item and wrapped in a RecommendationHolder, which
     * onBindViewHolder casts back.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = ViewInflater.inflate(parent, "parent", R.layout.recommendation_item, parent, false)
        return RecommendationHolder(view)
    }

    override fun getItemCount(): Int {
        return recommendations.size
    }

    // The product page's names (ProductDetailsActivity, ProductDetailsObserver, ProductCartCallback,
    // ProductListScrollListener): the list's source type, the row listener, and what it tells the
    // list as its cart requests answer or the other list scrolls.
    var templateType by this::sourceType
    var actionListener by this::listener
    /**
     * Both refresh and onCartLoaded only collapse the expanded row.
     */
    fun refresh() = closeExpandedItem()
    fun onCartAdded(response: AddCartResponse) = handleAddCartResponse(response)
    fun onLiveOrderAdded(response: AddToLiveOrder) = handleLiveOrderResponse(response)
    fun clearLoading() = resetButtons()
    fun onCartUpdated() = removeFromCart()
    fun onCartLoaded() = closeExpandedItem()

    /**
     * Hides the remembered spinner and re-enables the remembered buttons without touching the
     * count.
     */
    fun resetButtons() {
        progressBar?.visibility = View.GONE
        plusButton?.isEnabled = true
        minusButton?.isEnabled = true
    }

    /**
     * Every product with this id is updated, so duplicates stay in step, and then the whole list
     * is redrawn.
     */
    fun updateQuantity(productId: Int, quantity: Int) {
        for (product in recommendations) {
            if (product.id == productId) {
                product.quantity = quantity
            }
        }
        notifyDataSetChanged()
    }

    fun handleAddCartResponse(response: AddCartResponse) {
        progressBar?.visibility = View.GONE
        plusButton?.isEnabled = true
        minusButton?.isEnabled = true

        // An add shows the minus icon unless the requested quantity is 1, records the product
        // once, and shows the requested count.
        if (isAdding == true) {
            val qty = selectedQuantity
            if (qty == null || qty != 1) {
                minusButton?.setImageResource(R.drawable.minus_primary_small)
            }
            if (!addedProducts.contains(selectedProduct)) {
                addedProducts.add(selectedProduct!!)
            }
            quantityView?.text = selectedQuantity.toString()
        } else {
            // When the request was not an add, the count text changes only for a quantity above 0,
            // and the icon switches to delete at 1.
            if (selectedQuantity!! > 0) {
                quantityView!!.text = selectedQuantity.toString()
            }
            if (selectedQuantity != null && selectedQuantity == 1) {
                minusButton?.setImageResource(R.drawable.delete_item_icon)
            }
        }

        // Unlike handleLiveOrderResponse, the count text here shows the requested quantity and the
        // list is not redrawn. Only the product model takes the server's quantity.
        selectedProduct?.quantity = response.quantity!!
    }

    fun handleLiveOrderResponse(response: AddToLiveOrder) {
        progressBar?.visibility = View.GONE
        plusButton?.isEnabled = true
        minusButton?.isEnabled = true

        // The server's quantity replaces the requested one before any view is updated, so the
        // shown count follows the response.
        selectedQuantity = response.quantity

        if (isAdding == true) {
            val qty = selectedQuantity
            if (qty == null || qty != 1) {
                minusButton?.setImageResource(R.drawable.minus_primary_small)
            }
            if (!addedProducts.contains(selectedProduct)) {
                addedProducts.add(selectedProduct!!)
            }
            quantityView!!.text = selectedQuantity.toString()
        } else {
            if (selectedQuantity!! > 0) {
                quantityView!!.text = selectedQuantity.toString()
            }
            if (selectedQuantity != null && selectedQuantity == 1) {
                minusButton?.setImageResource(R.drawable.delete_item_icon)
            }
        }

        selectedProduct?.quantity = response.quantity!!
        // The full redraw rebinds every row from the updated products.
        notifyDataSetChanged()
    }

    fun removeFromCart() {
        progressBar?.visibility = View.GONE
        plusButton?.isEnabled = true
        minusButton?.isEnabled = true
        // The remembered product is removed using equals, and nothing changes if it was never
        // added.
        addedProducts.remove(selectedProduct)
        closeExpandedItem()
    }

    fun addToCart(product: Product, holder: RecommendationHolder, position: Int, quantity: Int) {
        val limit = product.quantityLimit
        // A limit of 0 skips the check. Otherwise a request exactly one above the limit is refused
        // with a toast. Example: with limit 5, quantity 6 gives 6 - 1 = 5, so no request is sent.
        if (limit == null || limit != 0) {
            val quantityLimit = product.quantityLimit
            if (quantityLimit != null && quantity - 1 == quantityLimit) {
                Toast.makeText(context, context.getString(R.string.max_limit_reached_msg), Toast.LENGTH_SHORT).show()
                return
            }
        }

        // The spinner shows and both buttons stay locked until a response handler or resetButtons
        // undoes this.
        holder.progress.visibility = View.VISIBLE
        holder.increaseButton.isEnabled = false
        holder.decreaseButton.isEnabled = false
        val progress = holder.progress
        val increaseBtn = holder.increaseButton
        val decreaseBtn = holder.decreaseButton

        // sourceType 10 and 15 name the details-page lists, and any other value is logged as the
        // cart list.
        val storeContextKey = when (sourceType) {
            10 -> "RelatedProductsInDetailsPage"
            15 -> "Customers also bought from Details Page"
            else -> "Most Popular from Cart"
        }
        AnalyticsTracker.trackAddProductDefault(
            analyticsCategory,
            analyticsAction,
            analyticsSourceId,
            analyticsScreenId,
            storeContextKey,
            product.id,
            product.name,
            product.price
        )

        // The response handlers read these fields, so they are set before cartChangeListener is
        // called.
        selectedProduct = product
        selectedQuantity = quantity
        isAdding = true
        quantityView = holder.quantity
        progressBar = progress
        plusButton = increaseBtn
        minusButton = decreaseBtn
        cartChangeListener?.onProductFavoriteChanged(product, true)
    }

    fun closeExpandedItem() {
        // Redraws only when a row was expanded, so repeated calls do nothing.
        if (expandedPosition != -1) {
            expandedPosition = -1
            notifyDataSetChanged()
        }
    }
}
