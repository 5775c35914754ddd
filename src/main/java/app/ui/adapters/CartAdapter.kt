/*
 * Feeds a RecyclerView cart screen from one mixed list, mCartItems, where each entry's itemType
 * picks its row: recommendation carousel (10), alert banner (30), disabled product (40), show/hide
 * toggle (50) or enabled product (60). onCreateViewHolder inflates a layout per type and
 * onBindViewHolder fills it, sending both product kinds through bindProductItemViewHolder. Row
 * clicks are wrapped in listener objects that hold this adapter and reach the CartController
 * fields the screen sets. A quantity change goes through setSelectedProductItem, which records the
 * tapped row's views and position before asking the controller to update. Removals edit the
 * backing lists in place and redraw every row.
 */
package app.ui.adapters

import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import account.observers.ActionDispatcher
import eu.garlatra.customer.R
import app.base.BaseActivity
import app.cart.CartController
import app.home.ClickDispatcher
import app.observers.ViewUtils
import app.ui.DateFormatUtils
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator as ImageRequest
import qc.DeliveredItem
import eu.garlatra.customer.domain.models.AmplitudeDetails
import eu.garlatra.customer.domain.models.Product

import java.util.ArrayList

/**
 * mCartItems sets the row count and view types, and every position typed 40 or 60 must hold a
 * Product because those rows are cast. A type of 3 hides the instruction controls in product rows.
 * alertMessage replaces the default alert text, and minLimit decides whether the toggle row is
 * shown.
 */
class CartAdapter(
    val mCartItems: ArrayList<DeliveredItem>,
    val mRecommendations: ArrayList<Product>,
    mContext: BaseActivity,
    val type: Int?,
    mCurrency: String,
    val alertMessage: String?,
    val minLimit: Int?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The activity is kept only as a Context, used to inflate layouts, read strings and read the
     * screen density.
     */
    val mContext: Context = mContext
    /**
     * Stays true until the first setSelectedProductItem call; the screen reads and resets it
     * through shouldRefresh.
     */
    var initialLoad = true
    /**
     * Adapter position whose row shows selectedIndicator in place of the quantity label; -1 means
     * no row is selected.
     */
    var selectedPosition = -1
    val autoHideDelay = 4000
    /**
     * The no-argument constructor binds this Handler to the Looper of the thread that creates the
     * adapter.
     */
    val handler = Handler()
    /**
     * Recommendations queued here are dropped together with the next one passed to
     * removeRecommendation.
     */
    val pendingRemovalItems = ArrayList<Product>()
    /**
     * removeProductById drops the index it finds from this list, and removedIndices exposes it to
     * the screen.
     */
    val pendingRemovalPositions = ArrayList<Int>()
    /**
     * These three lateinit views are set only by setSelectedProductItem. Reading one before that
     * throws UninitializedPropertyAccessException, which is why the getters below guard with
     * isInitialized.
     */
    lateinit var selectedQuantity: TextView
    lateinit var selectedProgressBar: ProgressBar
    lateinit var selectedImage: ImageView
    /**
     * Position of the row last passed to setSelectedProductItem, read back as pendingPosition; it
     * is null before any selection.
     */
    var position: Int? = null
    /**
     * Chooses the label and the chevron angle of the type-50 toggle row.
     */
    var expanded: Boolean = false
    var addListener: CartController? = null
    var removeListener: CartController? = null
    var deleteListener: CartController? = null
    var addAllListener: CartController? = null
    var quantityUpdateListener: CartController? = null
    var favoriteListener: CartController? = null
    var recommendationListener: CartController? = null
    var clickListener: CartController? = null
    var detailsListener: CartController? = null
    var extraImage: ImageView? = null
    var recommendationAdapter: DatePickerHolderAlt? = null
    var selected: Boolean? = null
    var amplitudeProperties: AmplitudeDetails? = null

    // The cart screen (app.cart.CartFragment, CartDialogAction) and the row listeners use these
    // names; every listener is the screen's CartController.
    var amplitudeDetails
        get() = amplitudeProperties
        set(value) {
            amplitudeProperties = value
        }
    var onItemClick
        get() = clickListener
        set(value) {
            clickListener = value
        }
    val itemListener get() = clickListener
    val listener get() = clickListener
    /**
     * Quantity taps reach the controller through quantityUpdateListener, so this one setter wires
     * both adding and quantity updates to the same controller.
     */
    fun setOnItemAddListener(listener: CartController?) {
        addListener = listener
        quantityUpdateListener = listener
    }
    /**
     * Both delete fields point to the same controller.
     */
    fun setOnItemDeleteListener(listener: CartController?) {
        deleteListener = listener
        removeListener = listener
    }
    fun setOnAddToFavoriteListener(listener: CartController?) {
        favoriteListener = listener
    }
    fun setOnAddNoteListener(listener: CartController?) {
        detailsListener = listener
    }
    var onViewAllClick
        get() = addAllListener
        set(value) {
            addAllListener = value
        }
    var dateController: CartController? = null
    fun setOnAddDobListener(listener: CartController?) {
        dateController = listener
    }
    var onRecommendationClick
        get() = recommendationListener
        set(value) {
            recommendationListener = value
        }
    val checkController get() = recommendationListener
    val changeController get() = recommendationListener
    var onMessageClick: CartController? = null
    val removedIndices get() = pendingRemovalPositions
    val wishlistListener get() = detailsListener
    val context get() = mContext
    /**
     * Passes every argument unchanged to setSelectedProductItem.
     */
    fun selectItem(productItem: Product, position: Int, quantity: Int, selected: Boolean, selectedQuantity: TextView,
                   selectedProgressBar: ProgressBar, selectedImage: ImageView, selectedExtra: ImageView) =
        setSelectedProductItem(productItem, position, quantity, selected, selectedQuantity, selectedProgressBar,
            selectedImage, selectedExtra)

    // The pending quantity change as CartDialogAction finishes it: the row's progress bar and its
    // two buttons, and the row to select again.
    val unavailableBanner: View? get() = if (::selectedProgressBar.isInitialized) selectedProgressBar else null
    val continueButton: View? get() = if (::selectedImage.isInitialized) selectedImage else null
    /**
     * extraImage is nullable, so this getter needs no initialization check and returns null before
     * any selection.
     */
    val checkoutButton: View? get() = extraImage
    var shouldRefresh
        get() = initialLoad
        set(value) {
            initialLoad = value
        }
    val pendingPosition get() = position

    /**
     * Writes the chosen quantity onto productItem, which changes that object wherever it is
     * referenced. It then records the tapped row's views and position before asking the controller
     * to update. When the controller answers, unavailableBanner, continueButton, checkoutButton
     * and pendingPosition already point at that row.
     */
    fun setSelectedProductItem(
        productItem: Product,
        position: Int,
        quantity: Int,
        selected: Boolean,
        selectedQuantity: TextView,
        selectedProgressBar: ProgressBar,
        selectedImage: ImageView,
        selectedExtra: ImageView
    ) {
        productItem.quantity = quantity
        initialLoad = false
        this.selected = selected
        this.selectedQuantity = selectedQuantity
        this.selectedProgressBar = selectedProgressBar
        this.selectedImage = selectedImage
        this.extraImage = selectedExtra
        this.position = position
        // When no controller is set, nothing is sent, but the row's views are still recorded.
        quantityUpdateListener?.updateQuantity(productItem, false)
    }

    /**
     * Fills one cart row from a Product. Most visual properties are set on both branches of each
     * condition, because holders are recycled and would otherwise keep values from the row they
     * showed before.
     */
    fun bindProductItemViewHolder(
        productItem: Product,
        holder: ProductViewHolder5,
        position: Int,
        disabled: Boolean
    ) {
        val imageList = productItem.images
        val imageUrl = productItem.imageUrl
        val imageView = holder.image
        var code: ImageRequest
        // The first image's thumbnail is preferred. imageUrl is the fallback when images is null
        // or empty, and the placeholder shows while the image loads.
        if (imageList != null && imageList.isNotEmpty()) {
            code = Picasso.get().load(imageList[0].thumbnail)
            code.placeholder(R.drawable.placeholder_image)
            code.into(imageView, null)
        } else {
            code = Picasso.get().load(imageUrl)
            code.placeholder(R.drawable.placeholder_image)
            code.into(imageView, null)
        }
        holder.name.text = productItem.name
        holder.quantityValue.text = productItem.quantity.toString()
        holder.quantityLabel.text = productItem.quantity.toString()

        val specialLabel = productItem.specialLabel
        val quantityControlsLayoutParams =
            holder.quantityControls.layoutParams as LinearLayout.LayoutParams
        val actionsRowLayoutParams =
            holder.actionsRow.layoutParams as RelativeLayout.LayoutParams
        // Margins turn dp into pixels with the density truncated to an integer. For example, a
        // density of 2.75 becomes 2, so 10 dp gives 20 px rather than 27.5.
        val density = mContext.resources.displayMetrics.density
        if (disabled) {
            holder.badgeText.visibility = View.GONE
            holder.disabledOverlay.visibility = View.VISIBLE
            // Compact margins for quantity_controls and actions_row when disabled
            (density.toInt() * 10).let {
                quantityControlsLayoutParams.setMargins(0, it, 0, it)
            }
            (density.toInt() * 5).let {
                actionsRowLayoutParams.setMargins(0, it, 0, 0)
            }
        } else {
            holder.disabledOverlay.visibility = View.GONE
            if (!specialLabel.isNullOrEmpty()) {
                holder.badgeText.text = specialLabel
                holder.badgeText.visibility = View.VISIBLE
                // Compact margins for quantity_controls and actions_row when badge is visible
                (density.toInt() * 10).let {
                    quantityControlsLayoutParams.setMargins(0, it, 0, it)
                }
                (density.toInt() * 5).let {
                    actionsRowLayoutParams.setMargins(0, it, 0, 0)
                }
            } else {
                holder.badgeText.visibility = View.GONE
                // Adjust margins when no badge
                (density.toInt() * 30).let {
                    quantityControlsLayoutParams.setMargins(0, it, 0, density.toInt() * 10)
                }
                (density.toInt() * 25).let {
                    actionsRowLayoutParams.setMargins(0, it, 0, 0)
                }
            }
        }
        // Reassigning layoutParams makes the view request a new layout with the changed margins.
        holder.quantityControls.layoutParams = quantityControlsLayoutParams
        holder.actionsRow.layoutParams = actionsRowLayoutParams

        val specValue = productItem.specialPriceTotal
        val originalPriceTv = holder.originalPrice
        val discountedPriceTv = holder.discountedPrice
        // When the special total is below the unit total, originalPrice shows the special price
        // and discountedPrice shows the unit price struck through. For example, special 8 with
        // unit 10 shows both prices, while special 10 with unit 10 shows only the unit price,
        // unstruck. unitPriceTotal must be set, because !! throws on null.
        if (specValue != null && specValue.toDouble() < productItem.unitPriceTotal!!.toDouble()) {
            originalPriceTv.visibility = View.VISIBLE
            originalPriceTv.setTextAppearance(R.style.CartItemOriginalPrice)
            discountedPriceTv.setTextAppearance(R.style.CartItemDiscountedPrice)
            discountedPriceTv.paintFlags =
                discountedPriceTv.paintFlags or android.graphics.Paint.STRIKE_THRU_TEXT_FLAG
            originalPriceTv.text = productItem.currency +
                DateFormatUtils.formatTwoDecimals(productItem.specialPriceTotal!!.toDouble())
        } else {
            originalPriceTv.visibility = View.GONE
            discountedPriceTv.setTextAppearance(R.style.CartItemOriginalPrice)
            // Clearing the strike-through flag removes any strike-through left by an earlier bind
            // of this recycled holder.
            discountedPriceTv.paintFlags =
                discountedPriceTv.paintFlags and android.graphics.Paint.STRIKE_THRU_TEXT_FLAG.inv()
        }
        // Both branches leave discountedPrice holding the unit price total, prefixed by the
        // product's currency.
        discountedPriceTv.text = productItem.currency +
            DateFormatUtils.formatTwoDecimals(productItem.unitPriceTotal!!.toDouble())

        // Local helper that ignores null views and maps true to VISIBLE and false to GONE.
        fun vis(v: View?, vis: Boolean) {
            v?.visibility = if (vis) View.VISIBLE else View.GONE
        }

        if (selectedPosition == position) {
            vis(holder.quantityLabel, false)
            vis(holder.selectedIndicator, true)
        } else {
            vis(holder.quantityLabel, true)
            vis(holder.selectedIndicator, false)
        }

        val instructions = productItem.instructions
        // Instruction controls are hidden for type 3
        val showUnitOption = type == 3
        if (showUnitOption) {
            holder.inlineControls.visibility = View.GONE
            holder.separator.visibility = View.GONE
        } else {
            holder.inlineControls.visibility = View.VISIBLE
            val instructionsIcon = holder.instructionsIcon
            val stockTextView = holder.stockText
            // Null or empty instructions blank the appearance text and hide the separator. The
            // separator is also the click target for instruction kind 1, set below.
            if (instructions.isNullOrEmpty()) {
                stockTextView.text = mContext.getString(R.string.weighted_product_label)
                instructionsIcon.setImageResource(R.drawable.return_icon)
                vis(holder.separator, false)
                holder.appearance.text = ""
            } else {
                stockTextView.text = mContext.getString(R.string.add_weight_label)
                instructionsIcon.setImageResource(R.drawable.edit_outline_icon)
                vis(holder.separator, true)
                holder.appearance.text = instructions
            }
        }
        val qty = productItem.quantity
        // getProductItems counts only Product entries, while position counts every entry. With
        // [alert, P, P, P] the count is 3, so only the row at position 3, the last product, hides
        // its progress bar.
        val cartItemCount = getProductItems().size
        val progressBar = holder.progressBar
        if (position == cartItemCount) {
            progressBar.visibility = View.GONE
        } else progressBar.visibility = View.VISIBLE

        // Remove icon for a single unit, minus icon otherwise
        val minusIcon = holder.minusIcon
        if (qty <= 1) {
            minusIcon.setImageResource(R.drawable.item_remove_icon)
        } else {
            minusIcon.setImageResource(R.drawable.minus_button)
        }
        // A null favorite counts as not favorite.
        val isFavorite = productItem.favorite == true
        val favoriteIcon = holder.favoriteIcon
        if (isFavorite) {
            favoriteIcon.setImageResource(R.drawable.saved_product_enabled)
        } else {
            favoriteIcon.setImageResource(R.drawable.saved_product_disabled_new)
        }
        val depositTaxValue = productItem.depositTaxValue
        val depositView = holder.depositReturn
        // A deposit that is null or exactly zero hides the deposit view.
        if (depositTaxValue != null && depositTaxValue != 0f) {
            depositView.visibility = View.VISIBLE
            depositView.setValue(depositTaxValue)
        } else {
            depositView.visibility = View.GONE
        }
        // Disabled rows are drawn at half opacity. Enabled rows are reset to full opacity, so a
        // recycled holder that was disabled does not stay faded.
        val toOpacity = if (disabled) 0.5f else 1f
        fun style(tv: View?, opacity: Float) {
            tv?.alpha = opacity
        }
        style(holder.quantityLabel, toOpacity)
        style(holder.discountedPrice, toOpacity)
        style(holder.originalPrice, toOpacity)
        style(holder.image, toOpacity)
        style(holder.name, toOpacity)
        style(holder.separator, toOpacity)

        // Each bind creates fresh listeners that capture this product and position, replacing the
        // ones from the holder's previous bind.
        holder.container.setOnClickListener(ProductClickListener(disabled, this, productItem))

        // The decrement and delete buttons both use ProductActionListener, built with position and
        // product in opposite argument order.
        val listener2 = ProductActionListener(this, productItem, position)
        holder.decrementButton.setOnClickListener(listener2)

        // Instruction listener kind 0 goes on the inline controls and kind 1 on the separator.
        holder.inlineControls.setOnClickListener(ProductInstructionsClickListener(this, productItem, 0))

        val productItemstoreClickListener = ProductActionListener(this, position, productItem)
        holder.deleteButton.setOnClickListener(productItemstoreClickListener)

        holder.separator.setOnClickListener(ProductInstructionsClickListener(this, productItem, 1))

        // One listener type for the quantity views, told apart by the last argument
        val productItemquantityclickListener =
            ProductQuantityClickListener(this, position, productItem, holder, 0)
        // The kinds are 0 for the increase button, 1 for the minus icon and 2 for the quantity
        // label.
        holder.increaseButton.setOnClickListener(productItemquantityclickListener)
        minusIcon.setOnClickListener(
            ProductQuantityClickListener(
                this,
                position,
                productItem,
                holder,
                1
            )
        )
        holder.quantityLabel.setOnClickListener(
            ProductQuantityClickListener(
                this,
                position,
                productItem,
                holder,
                2
            )
        )

        ViewUtils.addClickEffect(
            holder.container,
            holder.deleteButton,
            holder.decrementButton,
            holder.inlineControls,
            holder.separator,
            holder.increaseButton,
            holder.minusIcon,
            holder.quantityLabel
        )
    }

    /**
     * Builds a new list of the Product entries in mCartItems on every call, skipping other
     * entries. bindProductItemViewHolder calls it on each bind, so each bind takes time linear in
     * the cart size.
     */
    fun getProductItems(): ArrayList<Product> {
        val productList = arrayListOf<Product>()
        mCartItems.forEach{ cartItem ->
            (cartItem as? Product)?.let {
                productList.add(it)
            }
        }
        return productList
    }

    /**
     * Does nothing when the recommendation is not in mRecommendations. pendingRemovalItems is read
     * here but never emptied.
     */
    fun removeRecommendation(recommendation: Product) {
        if (mRecommendations.contains(recommendation)) {
            // Every item queued in pendingRemovalItems is removed, along with the argument.
            mRecommendations.removeAll(pendingRemovalItems.toSet())
            mRecommendations.remove(recommendation)
            recommendationListener?.let {
                // host is read from the controller. With no recommendation listener the dismissal
                // is skipped, but the removal still happens.
                it.host.dismissListener()
            }
            // Any selection is cleared and the list is refreshed.
            if (selectedPosition != -1) {
                selectedPosition = -1
            }
            // The full refresh rebinds the type-10 row, which hands the shortened list to the
            // recommendation view.
            notifyDataSetChanged()
        }
    }

    fun removeProductById(productId: Long) {
        var index = -1

        // Only the first Product whose id, widened to Long, equals productId is taken; entries
        // that are not Products are skipped.
        for (i in mCartItems.indices) {
            val item = mCartItems[i]
            if (item is Product && item.id.toLong() == productId) {
                index = i
                break
            }
        }

        // pendingRemovalPositions holds Ints, so Kotlin resolves this to remove(element), not
        // removeAt. It drops the first entry equal to index. When no product matches, index stays
        // -1 and nothing is removed unless -1 is stored. A matching product is then removed from
        // mCartItems and the list is refreshed.
        pendingRemovalPositions.remove(index)
        if (index != -1) {
            mCartItems.removeAt(index)
            notifyDataSetChanged()
        }
    }

    /**
     * Every entry, Product or not, counts as one row.
     */
    override fun getItemCount(): Int {
        return mCartItems.size
    }

    /**
     * onBindViewHolder fills a row only when itemType is 10, 30, 40, 50 or 60. Any other value
     * gets a cart row layout that no bind branch handles.
     */
    override fun getItemViewType(position: Int): Int {
        return mCartItems[position].itemType
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        if (holder.itemViewType == 10) {
            val recommendationViewHolder2 = holder as RecommendationViewHolder2
            val heading = mContext.getString(R.string.discover_more)
            val recommendationView = recommendationViewHolder2.recommendationView
            recommendationView.setProductRecommendation(mRecommendations, heading)
            // The inner adapter is stored in recommendationAdapter and replaced each time this row
            // is bound.
            recommendationAdapter = recommendationView.mRecommendationsAdapter
            recommendationView.mRecommendationsAdapter?.let {
                // Click events from the carousel are forwarded together with this row's adapter
                // position.
                it.clickListener = ProductEventForwarder(this, position)
            }

            recommendationView.mRecommendationsAdapter?.let { adapter ->
                val storeName = amplitudeProperties?.storeName
                // When amplitude details are missing, the store and city names stay null and their
                // ids become 0.
                val cityName = amplitudeProperties?.cityName
                val storeId = amplitudeProperties?.storeID ?: 0
                val cityId = amplitudeProperties?.cityID ?: 0
                adapter.storeId = storeId
                adapter.storeName = storeName
                adapter.cityId = cityId
                adapter.cityName = cityName
                adapter.productCount = 20
            }
            recommendationView.mRecommendationsAdapter?.let {
                it.sharedViewModelListener = ActionDispatcher(this, 2)
            }
        } else if (holder.itemViewType == 30) {
            val alertView = (holder as AlertViewHolder2).alertView
            alertView?.let { view ->
                view.setType(4)
                // A null alertMessage falls back to the cart_items_not_available string.
                val message = alertMessage ?: mContext.getString(R.string.cart_items_not_available)
                view.setMessage(message)
                view.applyTypeStyle()
            }
        } else if (holder.itemViewType == 40) {
            // Type 40 rows are product rows bound as disabled; the cast throws if the entry is not
            // a Product.
            val productItem = mCartItems[position] as Product
            bindProductItemViewHolder(productItem, holder as ProductViewHolder5, position, disabled = true)
        } else if (holder.itemViewType == 50) {
            val productActionViewHolder = holder as ProductCardViewHolder
            val containerLayout = productActionViewHolder.container
            // The toggle shows only when minLimit is above 2: a value of 3 shows it, while 2 or
            // null hides it.
            if (minLimit != null && minLimit > 2) {
                containerLayout?.visibility = View.VISIBLE
            } else containerLayout?.visibility = View.GONE
            val chevronIcon = productActionViewHolder.thumbnail
            val productActionText = productActionViewHolder.title
            // When expanded is true, the row shows hide_label with the chevron at 90 degrees; when
            // false, it shows show_label with the chevron at 270.
            if (expanded) {
                productActionText?.text = mContext.getString(R.string.hide_label)
                chevronIcon?.rotation = 90f
            } else {
                productActionText?.text = mContext.getString(R.string.show_label)
                chevronIcon?.rotation = 270f
            }
            // Taps on the toggle go to a ClickDispatcher built with code 6.
            containerLayout?.setOnClickListener(ClickDispatcher(this, 6))
        } else if (holder.itemViewType == 60) {
            // Type 60 rows use the same layout as type 40 but are bound as enabled.
            val productHiddenItem = mCartItems[position] as Product
            bindProductItemViewHolder(productHiddenItem, holder as ProductViewHolder5, position, disabled = false)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(mContext)
        return when (viewType) {
            10 -> {
                // Type 10 inflates from the parent's context, while every other type uses the
                // adapter's stored context.
                val recommendationView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.product_recommendation_view, parent, false)
                RecommendationViewHolder2(recommendationView)
            }

            30 -> {
                val alertView =
                    layoutInflater.inflate(R.layout.refund_newproduct_alert_view, parent, false)
                return AlertViewHolder2(alertView)
            }

            // Disabled and enabled products share one layout and holder and differ only in the
            // disabled flag passed at bind time.
            40, 60 -> {
                return ProductViewHolder5(
                    layoutInflater.inflate(
                        R.layout.cart_item_view,
                        parent,
                        false
                    )
                )
            }

            50 -> {
                return ProductCardViewHolder(
                    layoutInflater.inflate(
                        R.layout.product_action_layout,
                        parent,
                        false
                    )
                )
            }

            else -> return ProductViewHolder5(
                layoutInflater.inflate(
                    R.layout.cart_item_view,
                    parent,
                    false
                )
            )
        }
    }
}
