/*
 * Feeds a RecyclerView a title row followed by one product card per entry of the products list, so
 * adapter position n shows products[n - 1]. getItemViewType marks position 0 as type 1 (title) and
 * every later position as type 2. onCreateViewHolder builds a TitleViewHolder or a
 * ProductViewHolder4 to match, and onBindViewHolder fills either the title from header or a card
 * from a product. Card and add-button clicks go to listener objects built with this adapter and
 * the product's list index.
 */
package app.ui.adapters

import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import authorization.ProductItemListener
import app.ui.DateFormatUtils
import com.squareup.picasso.Picasso
import androidx.core.content.ContextCompat
import app.views.ViewInflater
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.Product
import java.util.ArrayList

class DateHolderState : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    val activity: BaseActivity
    /**
     * onBindViewHolder reads this list by index, and it is the list given to the constructor, so
     * code that changes it must notify the adapter before the rows update.
     */
    val products: ArrayList<Product>
    var clickListener: ProductItemListener? = null
    var header: String? = ""
    /**
     * Width in pixels, read once in the constructor from the activity's default display and never
     * updated after that.
     */
    val screenWidth: Int
    var changeListener: ProductItemListener? = null

    // SearchActivity sets the two listeners under these names.
    var onItemClick
        get() = clickListener
        set(value) {
            clickListener = value
        }
    var onItemChangeListener
        get() = changeListener
        set(value) {
            changeListener = value
        }

    // The quantity popup's listeners (QuantityDecrementListener, PopupDismissListener) report the
    // change to the screen's listener and the grid's category in their events.
    val _addListener get() = changeListener
    var categoryId: Int? = null
    var subCategoryId: Int? = null
    val showAddButton: Boolean = true
    var screenName: String = ""
    var storeName: String? = null
    var cityName: String? = null
    var storeId: Int = 0
    var cityId: Int = 0
    var loaded: Boolean = true

    constructor(activity: BaseActivity, products: ArrayList<Product>) : super() {
        this.activity = activity
        this.products = products
        val displayMetrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
        screenWidth = displayMetrics.widthPixels
        loaded = true
    }

    override fun getItemCount(): Int {
        // The extra row is the title at position 0, and an empty list gives 0 rows, so a title
        // never shows alone. For example, 3 products give 4 rows, and positions 1 to 3 show
        // products[0] to products[2].
        return if (products.size == 0) 0 else products.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) 1 else 2
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = holder.itemViewType
        if (viewType != 1) {
            if (viewType != 2) {
                return
            }

            // One is subtracted to skip the title row, so position 1 reads products[0].
            val product = products[position - 1]
            val recommendationViewHolder = holder as ProductViewHolder4
            if (product.isFeatured) {
                val display = activity.resources.displayMetrics
                // The integer division runs before the multiply: densityDpi 480 gives 480 / 160 *
                // 2 = 6, and 240 gives 1 * 2 = 2. Non-featured cards are set back to 0 because a
                // recycled holder keeps the last product's elevation.
                recommendationViewHolder.cardView.elevation =
                    ((display.densityDpi / 160 * 2).toFloat())
            } else {
                recommendationViewHolder.cardView.elevation = 0.0f
            }
            recommendationViewHolder.nameLabel.text = product.name
            if (TextUtils.isEmpty(product.specialLabel)) {
                recommendationViewHolder.specialLabel.visibility = View.GONE
            } else {
                recommendationViewHolder.specialLabel.text = product.specialLabel
                recommendationViewHolder.specialLabel.visibility = View.VISIBLE
            }
            val specialPrice = product.specialPrice
            // A null or empty specialPrice goes to the else branch, which shows only the regular
            // price, in oldPriceLabel.
            if (specialPrice != null && specialPrice.length != 0) {
                val dateFormatUtils = DateFormatUtils
                recommendationViewHolder.oldPriceLabel.text = dateFormatUtils.formatStringTemplate(product.price, product.currency)
                // Bit 16 is set on the old price here and cleared in the else branch, so a
                // recycled holder does not keep it from an earlier discounted product.
                recommendationViewHolder.oldPriceLabel.paintFlags = recommendationViewHolder.oldPriceLabel.paintFlags or 16
                recommendationViewHolder.priceLabel.text = dateFormatUtils.formatStringTemplate(product.specialPrice, product.currency)
                recommendationViewHolder.priceLabel.visibility = View.VISIBLE
                recommendationViewHolder.oldPriceLabel.setTextAppearance(2132017669)
                recommendationViewHolder.priceLabel.setTextAppearance(2132017668)
                try {
                    // Both strings are parsed as doubles. A special price of 5.00 against a
                    // regular 4.00 hides the old price, and 3.00 against 4.00 shows it. If either
                    // string fails to parse, the catch leaves the old label's visibility as the
                    // last bind set it.
                    if (product.specialPrice!!.toDouble() >= product.price.toDouble()) {
                        recommendationViewHolder.oldPriceLabel.visibility = View.GONE
                    } else {
                        recommendationViewHolder.oldPriceLabel.visibility = View.VISIBLE
                    }
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                }
            } else {
                recommendationViewHolder.oldPriceLabel.text = DateFormatUtils.formatStringTemplate(product.price, product.currency)
                recommendationViewHolder.priceLabel.visibility = View.GONE
                recommendationViewHolder.oldPriceLabel.setTextAppearance(2132017668)
                recommendationViewHolder.oldPriceLabel.paintFlags = recommendationViewHolder.oldPriceLabel.paintFlags and 16.inv()
                recommendationViewHolder.oldPriceLabel.visibility = View.VISIBLE
            }
            // A zero or negative quantity blanks the label and gives it a different background
            // drawable.
            if (product.quantity > 0) {
                recommendationViewHolder.quantityLabel.text = product.quantity.toString()
                recommendationViewHolder.quantityLabel.background = ContextCompat.getDrawable(activity, 2131231849)
            } else {
                recommendationViewHolder.quantityLabel.text = ""
                recommendationViewHolder.quantityLabel.background = ContextCompat.getDrawable(activity, 2131231843)
            }
            // Both null and 0f hide the deposit view, and any other value is passed to it.
            if (product.depositTaxValue != null && product.depositTaxValue != 0f) {
                recommendationViewHolder.depositReturnView.visibility = View.VISIBLE
                recommendationViewHolder.depositReturnView.setValue(
                    product.depositTaxValue!!)
            } else {
                recommendationViewHolder.depositReturnView.visibility = View.GONE
            }
            // The listeners get the list index (position - 1), not the adapter position.
            recommendationViewHolder.addButton.setOnClickListener(
                ActionClickListener(
                    adapter = this,
                    product = product,
                    position = position - 1,
                    holder = recommendationViewHolder,
                    action = 0
                )
            )
            val images = product.images
            val productImage = recommendationViewHolder.productImage
            // The first image's thumbnail is used when there is one. A null or empty images list
            // falls back to imageUrl, and both paths show the same placeholder while loading.
            if (images != null && product.images!!.isNotEmpty()) {
                val imageLoader = Picasso.get().load(product.images!![0].thumbnail)
                imageLoader.placeholder(2131231587)
                imageLoader.into(productImage, null)
            } else {
                val imageLoader = Picasso.get().load(product.imageUrl)
                imageLoader.placeholder(2131231587)
                imageLoader.into(productImage, null)
            }
            holder.cardView.setOnClickListener(ItemClickListener(this, product, position - 1, 4))
            if (showAddButton) {
                recommendationViewHolder.addButton.visibility = View.VISIBLE
            } else {
                recommendationViewHolder.addButton.visibility = View.GONE
            }
            return
        }

        // A null or empty header hides the title.
        val titleViewHolder = holder as TitleViewHolder
        if (TextUtils.isEmpty(header)) {
            titleViewHolder.titleText.visibility = View.GONE
        } else {
            titleViewHolder.titleText.visibility = View.VISIBLE
            titleViewHolder.titleText.text = header
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 1 gets the section header. Type 2 and any other value get the product card layout
        // in a ProductViewHolder4, which onBindViewHolder casts the holder to for type 2.
        if (viewType != 1) {
            if (viewType != 2) {
                val view = ViewInflater.inflate(parent, R.layout.item_credit_card_list, parent, false, "inflate(...)")
                return ProductViewHolder4(view)
            }

            val view = ViewInflater.inflate(parent, R.layout.item_credit_card_list, parent, false, "inflate(...)")
            return ProductViewHolder4(view)
        }

        val view = ViewInflater.inflate(parent, R.layout.layout_section_header, parent, false, "inflate(...)")
        return TitleViewHolder(view)
    }
}
