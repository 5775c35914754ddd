/*
 * Shows recommended products on the track-order screen, each with an add label and a quantity
 * stepper. At most one row is expanded at a time, tracked by selectedPosition. Taps on the stepper
 * or the label go through addExtraProduct, which checks the quantity limit, disables that row's
 * buttons, shows its progress bar and logs an analytics event. addProductToOrder then stores the
 * product and that row's views and forwards the request to the presenter. After the presenter
 * answers, callers read the stored values and call resetButtons or hideLoading to re-enable the
 * stored views.
 */
package app.ui.adapters

import android.graphics.Paint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.AnalyticsTracker
import app.base.BaseActivity
import app.trackorder.OrderTrackingPresenter
import app.ui.DateFormatUtils
import androidx.core.content.ContextCompat
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.Product
import eu.garlatra.customer.views.activities.trackOrder.TrackOrderActivity
import com.squareup.picasso.Picasso
import org.json.JSONException
import org.json.JSONObject

class OrderProductAdapter(
    mActivity: TrackOrderActivity, mRecommendations: ArrayList<Product>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val _activity: BaseActivity = mActivity
    private val _recommendations: ArrayList<Product> = mRecommendations
    /**
     * -1 means no row is expanded.
     */
    var selectedPosition = -1
    private val addedProducts = ArrayList<Product>()
    var presenter: OrderTrackingPresenter? = null
    /**
     * This field and those below it record the latest request only, and each new call to
     * addProductToOrder overwrites them.
     */
    var product: Product? = null
        private set
    var added: Boolean? = null
        private set
    var quantityView: TextView? = null
        private set
    var progressBar: ProgressBar? = null
        private set
    var minusButton: ImageView? = null
        private set
    var plusButton: ImageView? = null
        private set
    var quantity: Int? = null
        private set

    // The names the track-order screen reads after the live order answers
    var clickListener: OrderTrackingPresenter?
        get() = presenter
        set(value) { presenter = value }
    val currentProduct: Product? get() = product
    val isAdded: Boolean? get() = added
    val quantityText: TextView? get() = quantityView
    /**
     * Exposes the stored decrement button under this name.
     */
    val actionIcon: ImageView? get() = minusButton
    val selectedProducts: ArrayList<Product> get() = addedProducts

    /**
     * Same as resetButtons.
     */
    fun hideLoading() = resetButtons()

    /**
     * Stores the views of the row that made the request, so only that row is reset later. The
     * presenter always receives true as its third argument; the added flag is only stored.
     */
    fun addProductToOrder(
        product: Product, quantity: Int, added: Boolean, quantityView: TextView?, progressBar: ProgressBar?,
        minusButton: ImageView?, plusButton: ImageView?
    ) {
        this.product = product
        this.added = added
        this.quantityView = quantityView
        this.progressBar = progressBar
        this.minusButton = minusButton
        this.plusButton = plusButton
        this.quantity = quantity
        // With no presenter set, the values are stored but nothing is sent, and the row stays
        // disabled until resetButtons is called.
        presenter?.run {
            addProductToOrder(product, quantity, true)
        }
    }

    /**
     * Views that were never stored are skipped, so calling this before any request does nothing.
     */
    fun resetButtons() {
        if (progressBar != null) {
            progressBar!!.visibility = GONE
        }
        if (minusButton != null) {
            minusButton!!.isEnabled = true
        }
        if (plusButton != null) {
            plusButton!!.isEnabled = true
        }
    }

    fun addExtraProduct(product: Product, holder: RecommendationViewHolder, quantity: Int) {
        // A limit of 0 skips the check. Example: with limit 3, requesting 4 gives 4 - 1 == 3, so
        // an error is shown and nothing is sent; requesting 3 goes ahead.
        if (product.quantityLimit == null || product.quantityLimit != 0) {
            if (product.quantityLimit != null && quantity - 1 == product.quantityLimit!!) {
                _activity.showErrorMessage(_activity.getString(R.string.quantity_limit_error_msz))
                return
            }
        }
        // Disabled until resetButtons runs, so repeat taps cannot send overlapping requests for
        // this row.
        holder.progressBar.visibility = VISIBLE
        holder.decrementButton.isEnabled = false
        holder.incrementButton.isEnabled = false
        val eventData = JSONObject()
        // If a put throws, the exception is printed and the event is still sent with the fields
        // added before it.
        try {
            eventData.put("ProductID", product.id)
            eventData.put("ProductName", product.name)
            eventData.put("Price", product.price)
            eventData.put("Quantity", quantity)
            eventData.put("Type", "DidYouForgetOrderTracker")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        AnalyticsTracker.sendEvent(eventData, "Add Extra Product")
        addProductToOrder(
            product,
            quantity,
            true,
            holder.quantityText,
            holder.progressBar,
            holder.decrementButton,
            holder.incrementButton
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // There is a single view type, so every row uses this layout.
        val footerItem = inflater.inflate(R.layout.item_recommendation_extra, parent, false)
        val cardViewHolder = RecommendationViewHolder(footerItem)
        return cardViewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        val vh = holder as RecommendationViewHolder
        val product = _recommendations[i]
        vh.nameText.text = product.name
        if (TextUtils.isEmpty(product.specialLabel)) {
            vh.brandText.visibility = GONE
        } else {
            vh.brandText.text = product.specialLabel
            vh.brandText.visibility = VISIBLE
        }
        if (!TextUtils.isEmpty(product.specialPrice) && product.specialPrice?.toDouble() != 0.0 && product.specialPrice?.toDouble()!! < product.price.toDouble()) {
            vh.priceText.visibility = VISIBLE
            vh.priceText.text = DateFormatUtils.formatStringTemplate(
                DateFormatUtils.formatDecimalString(product.price),
                product.currency!!
            )
            // Copies unitPriceText's paint flags and adds strike-through.
            vh.priceText.paintFlags =
                vh.unitPriceText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            vh.unitPriceText.text = DateFormatUtils.formatStringTemplate(
                DateFormatUtils.formatDecimalString(product.specialPrice!!),
                product.currency!!
            )
        } else {
            vh.priceText.visibility = GONE
            vh.unitPriceText.text = DateFormatUtils.formatStringTemplate(
                DateFormatUtils.formatDecimalString(product.price),
                product.currency!!
            )
        }

        var quantity = product.quantity
        val activityCx = _activity

        // A positive quantity shows the count on the label with the active background. Otherwise
        // the stepper starts at "1" and the label is empty with the disabled background.
        if (quantity > 0) {
            vh.quantityText.text = product.quantity.toString()
            vh.addLabel.text = product.quantity.toString()
            vh.addLabel.background =
                ContextCompat.getDrawable(activityCx, R.drawable.background_active_rectangle)
        } else {
            vh.quantityText.text = "1"
            vh.addLabel.text = ""
            vh.addLabel.background =
                ContextCompat.getDrawable(activityCx, R.drawable.background_add_rectangle_disabled)
        }
        val images = product.images
        // The first image's thumbnail is used when the product has images; otherwise imageUrl is
        // loaded. The placeholder shows while loading.
        if (images != null && images.isNotEmpty()) {
            Picasso.get().load(product.images!![0].thumbnail).placeholder(R.drawable.ic_placeholder)
                .into(vh.icon, null)
        } else {
            Picasso.get().load(product.imageUrl).placeholder(R.drawable.ic_placeholder).into(vh.icon, null)
        }

        // The expanded row replaces the add label with the stepper.
        if (selectedPosition == i) {
            vh.addLabel.visibility = GONE
            vh.stepperContainer.visibility = VISIBLE
        } else {
            vh.addLabel.visibility = VISIBLE
            vh.stepperContainer.visibility = GONE
        }

        // The deposit view is shown only for a non-null, non-zero deposit value.
        val isValid = product.depositTaxValue != null && product.depositTaxValue != 0f
        if (isValid) {
            vh.depositView.visibility = VISIBLE
            vh.depositView.setValue(product.depositTaxValue!!)
        } else {
            vh.depositView.visibility = GONE
        }

        vh.decrementButton.setOnClickListener(ProductClickListener(vh, this, product, i, 0))
        vh.incrementButton.setOnClickListener(ProductClickListener(vh, this, product, i, 1))
        vh.addLabel.setOnClickListener(ProductClickListener(vh, this, product, i, 2))
        // Tapping the expanded row collapses it, and tapping another row moves the expansion
        // there. The tapped position and any previously expanded position are rebound.
        vh.rootView.setOnClickListener(ItemClickListener(this, product, i) { position, holder ->
            val previousPosition = selectedPosition
            // Example: with row 2 expanded, tapping row 5 expands 5 and rebinds 5 and 2; tapping 5
            // again sets -1 and rebinds only 5.
            if (selectedPosition == position) {
                selectedPosition = -1
            } else {
                selectedPosition = position
            }
            notifyItemChanged(position)
            if (previousPosition != -1 && previousPosition != position) {
                notifyItemChanged(previousPosition)
            }
        })

        // Only the icon changes at quantity 1; the click handling set above stays as it is.
        if (product.quantity == 1) {
            vh.decrementButton.setImageResource(R.drawable.ic_disabled_minus)
        } else {
            vh.decrementButton.setImageResource(R.drawable.ic_bag_minus)
        }
    }

    override fun getItemCount(): Int {
        // One row per recommendation, with no header or footer rows.
        return  _recommendations.size
    }

    /**
     * Builds the requested quantity from product.quantity when the tap happens, not when the row
     * was bound.
     */
    private class ProductClickListener(
        private val holder: RecommendationViewHolder,
        private val host: OrderProductAdapter,
        private val product: Product,
        private val position: Int,
        private val action: Int
    ) : View.OnClickListener {

        // action: 0 = decrement button, 1 = increment button, 2 = add label
        override fun onClick(view: View?) {
            // Example: with quantity 2, minus sends 1, plus sends 3, and the label sends 1.
            when (action) {
                0 -> {
                    host.addExtraProduct(product, holder, product.quantity - 1)
                }
                1 -> {
                    host.addExtraProduct(product, holder, product.quantity + 1)
                }
                else -> {
                    host.addExtraProduct(product, holder, 1)
                }
            }
        }
    }

    /**
     * Hands the position and product captured at bind time to the callback supplied by
     * onBindViewHolder.
     */
    private class ItemClickListener(
        private val host: OrderProductAdapter,
        private val product: Product,
        private val position: Int,
        private val callback: (Int, Product) -> Unit
    ) : View.OnClickListener {

        override fun onClick(view: View) {
            callback(position, product)
        }
    }
}
