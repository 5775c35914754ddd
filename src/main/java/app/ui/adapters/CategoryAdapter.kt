/*
 * Feeds a RecyclerView with a category page: rows of up to ten products per category, store logo
 * rows, a two-button categories row, banner and spacer rows, plus one extra footer row after the
 * data. getItemViewType reads each entry's itemType. onCreateViewHolder looks that code up in
 * ItemTypes to pick a layout and holder, and onBindViewHolder looks it up again and casts the
 * entry to the model it expects. Screens set the listener fields after construction; the product
 * click lambdas read itemClickListener and cartClickListener only when a click happens. showAll
 * and showFooter are read only during binding.
 */
package app.ui.adapters

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import app.fragment.BuyAgainClick
import app.fragment.ComponentHolder
import app.fragment.SearchAndCategoriesListener
import com.squareup.picasso.Picasso
import com.squareup.picasso.NetworkPolicy
import items.CategoryListItem
import androidx.core.content.ContextCompat
import app.types.ItemTypes
import app.ui.DateFormatUtils
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.CategoryProductsAndSubCategories
import eu.garlatra.customer.domain.models.StoreData
import eu.garlatra.customer.views.activities.store.StoreActivity

/**
 * items is indexed directly by adapter position and never holds the footer. Every entry must be a
 * CategoryListItem, entries of product-row types must also be CategoryProductsAndSubCategories,
 * and logo rows must be StoreData, or the casts in getItemViewType and onBindViewHolder throw
 * ClassCastException.
 */
class CategoryAdapter(
    val items: List<*>,
    val activity: BaseActivity,
    val branchId: Int,
    var storeId: Int,
    var cityId: Int,
    var storeName: String,
    var cityName: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * When true, the more button stays hidden on every product row, whatever the product count.
     */
    var showAll = false
    /**
     * Read only when the footer row binds, so after changing it the footer row has to be bound
     * again, for example through notifyItemChanged(items.size), before its container shows or
     * hides.
     */
    var showFooter = false

    /**
     * Untyped slot for the item change listener: itemChangeListener and setOnItemChangeListener
     * both write here. The listener getter casts it to ProductChangeListener, so a non-null value
     * of any other type makes that getter throw ClassCastException.
     */
    var headerHolder: Any? = null
    var footerHolder: Any? = null

    /**
     * Default source label returned by eventName. Binding a product row inside a StoreActivity
     * replaces it with "View More", and nothing in this adapter restores it.
     */
    var headerLabel: String = "Retailer"
    var popupWindow: PopupWindow? = null

    /**
     * Receives product taps with code 5 and more-button taps with code -7; while it is null those
     * taps are dropped.
     */
    var itemClickListener: ComponentHolder? = null

    /**
     * Receives add-to-cart taps with code 7, together with the tapped product view.
     */
    var cartClickListener: ComponentHolder? = null

    // The store screens (StoreActivity, app.fragment.CartFragment) hand their listeners under
    // these names: the quantity change (kept in headerHolder, read by ActionClickListener), the
    // product view click (ItemClickListener 5), the search-and-categories row and the buy-again
    // banner (HomeMenuClickListener2).
    var itemChangeListener
        get() = headerHolder
        set(value) {
            headerHolder = value
        }
    fun setOnItemChangeListener(listener: Any?) {
        headerHolder = listener
    }
    /**
     * Storage behind both productViewClickListener and setOnProductViewClickListener; the two
     * names read and write this one field.
     */
    var actionListener: Any? = null
    var productViewClickListener
        get() = actionListener
        set(value) {
            actionListener = value
        }
    fun setOnProductViewClickListener(listener: Any?) {
        actionListener = listener
    }
    var shopCallback: SearchAndCategoriesListener? = null
    fun setOnSearchAndCategoriesClicked(listener: SearchAndCategoriesListener?) {
        shopCallback = listener
    }
    var bannerCallback: BuyAgainClick? = null
    fun setBuyAgainClickListener(listener: BuyAgainClick?) {
        bannerCallback = listener
    }
    var isLastCategory = false
    // The quantity popup's close (PopupDismissListener, QuantityDecrementListener 1) reports to the item change
    // listener under this name; its analytics event takes the category slots (no store screen sets them, so they
    // go empty) and the screen label as the source.
    val listener get() = headerHolder as ProductChangeListener?
    var categoryName: String? = null
    var categoryId: Int? = null
    val eventName get() = headerLabel

    /**
     * An empty list shows nothing, not even the footer; otherwise one extra row is added for the
     * footer. Example: 3 entries give 4 rows, with the footer at position 3.
     */
    override fun getItemCount(): Int {
        if (items.size == 0) {
            return 0
        }
        return items.size + 1
    }


    /**
     * Positions before items.size return the entry's own itemType, and the footer position returns
     * the fixed code 6.
     */
    override fun getItemViewType(position: Int): Int {
        if (position == items.size) {
            // view type of the loading footer
            return 6
        } else {
            // Throws ClassCastException if the entry is not a CategoryListItem.
            val listItem = items[position] as CategoryListItem
            val itemType = listItem.itemType
            return itemType
        }
    }

    /**
     * The view type must equal some ItemTypes typeCode. The footer's 6 must map to an entry that
     * creates a ContainerViewHolder (VERTICAL_LIST does), because onBindViewHolder casts the footer
     * holder to it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // Linear search over all ItemTypes for a matching typeCode; the first match decides the
        // layout, and a code with no match ends in the exception below.
        for (itemType in ItemTypes.values()) {
            if (itemType.typeCode == viewType) {

                val viewHolder: RecyclerView.ViewHolder
                when (itemType) {

                    ItemTypes.LINEAR_LIST -> {

                        val v = LayoutInflater.from(parent.context)
                            .inflate(R.layout.layout_category_item, parent, false)
                        val listHolder = ProductViewLayoutHolder(v)
                        listHolder.titleView = listHolder.itemView.findViewById<TextView>(R.id.titleView)
                        listHolder.moreButton = listHolder.itemView.findViewById<View>(R.id.moreButton)
                        listHolder.productLayout =
                            listHolder.itemView.findViewById(R.id.productLayout)
                        viewHolder = listHolder

                    }

                    // Linear and grouped lists share one layout and one holder, and
                    // onBindViewHolder binds them in the same branch.
                    ItemTypes.GROUPED_LIST -> {

                        val v = LayoutInflater.from(parent.context)
                            .inflate(R.layout.layout_category_item, parent, false)
                        val listHolder = ProductViewLayoutHolder(v)
                        listHolder.titleView = listHolder.itemView.findViewById<TextView>(R.id.titleView)
                        listHolder.moreButton = listHolder.itemView.findViewById<View>(R.id.moreButton)
                        listHolder.productLayout =
                            listHolder.itemView.findViewById(R.id.productLayout)
                        viewHolder = listHolder
                    }

                    // Logo rows, and any type without its own branch (the else case below), use
                    // the image layout with an IconViewHolder.
                    ItemTypes.OBJECT_LIST -> {
                        val v = LayoutInflater.from(parent.context)
                            .inflate(R.layout.layout_img, parent, false)
                        viewHolder = IconViewHolder(v)
                    }

                    // This branch also serves the footer, because onBindViewHolder casts the
                    // footer holder to ContainerViewHolder to toggle its container.
                    ItemTypes.VERTICAL_LIST -> {
                        val v = LayoutInflater.from(parent.context)
                            .inflate(R.layout.layout_recyclerview_grid, parent, false)
                        val footerViewHolder = ContainerViewHolder(v)
                        footerViewHolder.container = v.findViewById<View>(R.id.recyclerview)
                        viewHolder = footerViewHolder
                    }
                    ItemTypes.PROFILE_LIST -> {
                        val v = LayoutInflater.from(parent.context)
                            .inflate(R.layout.layout_store_item, parent, false)
                        val actionsViewHolder = StoreActionsViewHolder(v)
                        actionsViewHolder.primaryView = v.findViewById(R.id.followView)
                        actionsViewHolder.secondaryView = v.findViewById(R.id.share_container_1)
                        viewHolder = actionsViewHolder


                    }
                    // The whole inflated card serves as the banner view, so a click listener set
                    // on it covers the full row.
                    ItemTypes.HIGHLIGHT_LIST -> {

                        val v = LayoutInflater.from(parent.context)
                            .inflate(R.layout.layout_promo_card, parent, false)
                        val bannerViewHolder = BannerViewHolder(v)
                        bannerViewHolder.bannerView = v
                        viewHolder = bannerViewHolder
                    }

                    ItemTypes.COMPACT_LIST -> {

                        val v = LayoutInflater.from(parent.context)
                            .inflate(R.layout.row_spacer, parent, false)
                        viewHolder = SpacerViewHolder(v, 1)
                    }

                    else -> {
                        val v = LayoutInflater.from(parent.context)
                            .inflate(R.layout.layout_img, parent, false)
                        viewHolder = IconViewHolder(v)
                    }

                }
                return viewHolder
            }
        }
        // Reached only when viewType matches no ItemTypes typeCode.
        throw NoSuchElementException("Array contains no element matching the predicate.")

    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Footer row: only its container's visibility is bound, following showFooter, and no entry
        // is read.
        if (position == items.size) {
            if (showFooter) {
                (holder as ContainerViewHolder).container.visibility = View.VISIBLE
            } else {
                (holder as ContainerViewHolder).container.visibility = View.GONE
            }
            return
        }

        // Resolves the enum from the holder's view type. Holders come from onCreateViewHolder,
        // which returns only after a typeCode matched, so this first call finds that same entry.
        when (ItemTypes.values().first { it.typeCode == holder.itemViewType }) {

            ItemTypes.LINEAR_LIST, ItemTypes.GROUPED_LIST -> {

                // Throws ClassCastException if an entry of this type is not a
                // CategoryProductsAndSubCategories.
                val listItem = items[position] as CategoryProductsAndSubCategories

                // The label feeds eventName, so once a product row binds in a StoreActivity, the
                // quantity popup's analytics source becomes "View More".
                if (activity is StoreActivity) {
                    headerLabel = "View More"
                }

                val listHolder = holder as ProductViewLayoutHolder


                listHolder.titleView.text = listItem.name

                if (listItem.products != null) {

                    val products = listItem.products!!

                    if (!products.isEmpty()) {

                        var itemCount = products.size
                        // productViews must be non-null and hold at least ten views, because the
                        // loops below index slots 0 to 9 through !!.
                        val productLayout = listHolder.productLayout

                        // the layout holds at most ten product views
                        if (itemCount > 10) {
                            itemCount = 10
                        }

                        for (i in 0 until itemCount) {
                            productLayout.productViews!![i].visibility = View.VISIBLE
                        }
                        // Slots past the product count are hidden, and slot 1 turns INVISIBLE
                        // rather than GONE so it still takes up its space. Example: one product
                        // leaves slot 0 visible, slot 1 invisible and slots 2 to 9 gone; three
                        // products leave slots 3 to 9 gone.
                        for (i in itemCount until 10) {
                            if (i == 1) {
                                productLayout.productViews!![i].visibility = View.INVISIBLE
                            } else {
                                productLayout.productViews!![i].visibility = View.GONE
                            }
                        }

                        // Same cap as itemCount, so products beyond the tenth are never bound.
                        val visibleCount = if (products.size > 10) 10 else products.size

                        for (i in 0 until visibleCount) {
                            val product = products[i]
                            val productView = productLayout.productViews?.get(i)
                            productView?.name = product.name

                            if (!product.specialLabel.isNullOrEmpty()) {
                                productView?.specialName = product.specialLabel
                                productView?.binding?.specialLabelView?.visibility = View.VISIBLE
                            } else {
                                productView?.binding?.specialLabelView?.visibility = View.GONE
                            }

                            // With a special price, the regular price goes into the struck-through
                            // old price view and the special price becomes the new price.
                            if (!product.specialPrice.isNullOrEmpty()) {

                                productView?.price =
                                    DateFormatUtils.formatStringTemplate(
                                        product.price,
                                        product.currency
                                    )
                                productView?.productBinding?.oldPriceView?.let {
                                    it.paintFlags = it.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                                }
                                productView?.newPrice = DateFormatUtils.formatStringTemplate(
                                    product.specialPrice,
                                    product.currency
                                )
                                productView?.productBinding?.oldPriceView
                                    ?.setTextAppearance(R.style.MmTextStyleWithStrikeTxtColor)
                                productView?.binding?.discountView?.visibility =
                                    View.VISIBLE

                                // Compares the prices as doubles. Example: price 5.00 with special
                                // 4.50 keeps the old price visible, while a special of 5.00 or
                                // more hides it. A price or special price that is not numeric is
                                // only logged, leaving the price visibility as the view's previous
                                // bind left it.
                                try {
                                    if (product.specialPrice!!.toDouble() >= product.price.toDouble()) {
                                        productView?.setPriceVisible(false)
                                    } else {
                                        productView?.setPriceVisible(true)
                                    }
                                } catch (e: NumberFormatException) {
                                    e.printStackTrace()
                                }

                            } else {
                                productView?.price =
                                    DateFormatUtils.formatStringTemplate(
                                        product.price,
                                        product.currency
                                    )
                                productView?.binding?.discountView?.visibility = View.GONE
                                // Views are recycled, so the strike-through flag set in the
                                // special branch has to be cleared here. The and with inv()
                                // removes only that flag and keeps the other paint flags.
                                productView?.productBinding?.oldPriceView?.let { it.paintFlags = it.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv() }
                                productView?.productBinding?.oldPriceView
                                    ?.setTextAppearance(R.style.MmTextStyle)
                                productView?.setPriceVisible(true)

                            }

                            // A quantity of 0 or less shows empty badge text on the zero-value
                            // background.
                            if (product.quantity > 0) {
                                productView?.cartCount = "" + product.quantity
                                productView?.productBinding?.cartBadge
                                    ?.background = ContextCompat.getDrawable(
                                    activity, R.drawable.badge_background_with_value
                                )
                            } else {
                                productView?.cartCount = ""
                                productView?.productBinding?.cartBadge
                                    ?.background = ContextCompat.getDrawable(
                                    activity, R.drawable.badge_background_with_zero_value
                                )
                            }

                            // Prefers the first image's thumbnail, and falls back to imageUrl only
                            // when images is null or empty.
                            if (product.images != null && !product.images!!.isEmpty()) {
                                Picasso.get()
                                    .load(product.images!![0].thumbnail)
                                    .placeholder(R.drawable.fr_place_holder)
                                    .into(productView?.productBinding?.thumbnailView, null)
                            } else {
                                // drop any cached copy before loading the fallback image
                                Picasso.get().invalidate(product.imageUrl)

                                Picasso.get()
                                    .load(product.imageUrl)
                                    .placeholder(R.drawable.fr_place_holder)
                                    .into(productView?.productBinding?.thumbnailView, null)
                            }

                            // The deposit view shows only for a non-null, non-zero value, so 0f
                            // counts as no deposit.
                            if (product.depositTaxValue != null && product.depositTaxValue != 0f) {
                                productView?.customDepositReturn?.visibility = View.VISIBLE
                                productView?.depositTaxValue = product.depositTaxValue!!
                            } else {
                                productView?.customDepositReturn?.visibility = View.GONE
                            }

                            // position is the category row's adapter position captured at bind
                            // time, not the product's index; the product argument tells the
                            // receiver which product was tapped.
                            productView?.setOnClickListener {
                                itemClickListener?.onClickEvent(
                                    product,
                                    position,
                                    5,
                                    productView
                                )
                            }

                            // Add-to-cart taps go to cartClickListener rather than
                            // itemClickListener, so the two actions can go to different receivers.
                            productView?.let {
                                it.setAddToCartClickListener { _ ->
                                    cartClickListener?.onClickEvent(
                                        product,
                                        position,
                                        7,
                                        it
                                    )
                                }

                            }


                        }

                    }
                }

                // The more button shows only when showAll is off and the category has at least ten
                // products. Example: 10 products show it, while 9 or a null list hide it.
                val visibility =
                    if (showAll || listItem.products == null || listItem.products?.size!! < 10)
                        View.GONE else View.VISIBLE
                listHolder.moreButton.visibility = visibility
                // Passes the whole category with code -7 and no view, so the receiver tells it
                // apart from product taps by the code.
                listHolder.moreButton.setOnClickListener {
                    itemClickListener?.onClickEvent(
                        listItem,
                        position, -7, null
                    )
                }


            }
            ItemTypes.OBJECT_LIST -> {
                // Getting the Object
                val mStoreData = items[position] as StoreData
                val mAppointmentVHI = holder as IconViewHolder

                // NO_CACHE and NO_STORE make Picasso skip reading from and writing to its disk
                // cache, so a logo that is not in memory is fetched from the network.
                Picasso.get()
                    .load(mStoreData.logoUrlNew)
                    .networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
                    .into(mAppointmentVHI.icon, null)
                // The divider is hidden on every logo row.
                mAppointmentVHI.divider.visibility = View.GONE


            }
            // Non-footer vertical list rows have nothing to bind.
            ItemTypes.VERTICAL_LIST -> {
            }
            ItemTypes.PROFILE_LIST -> {
                val mViewHolderIG = holder as StoreActionsViewHolder

                // The categories row's two buttons open the category tree and the favourites
                // through the page's search-and-categories callback; without one they do nothing.
                mViewHolderIG.primaryView.setOnClickListener {
                    HomeMenuClickListener2(this, 0).onClick(it)
                }

                mViewHolderIG.secondaryView.setOnClickListener {
                    HomeMenuClickListener2(this, 1).onClick(it)
                }
            }
            // The buy-again banner opens the orders through the page's buy-again callback.
            ItemTypes.COMPACT_LIST -> holder.itemView.setOnClickListener(HomeMenuClickListener2(this, 2))
            ItemTypes.HIGHLIGHT_LIST -> {
                val mViewHolderHomeMenu = holder as BannerViewHolder
                mViewHolderHomeMenu.bannerView.setOnClickListener {
                }
            }

            else -> {

            }
        }


    }


}
