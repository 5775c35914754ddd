/*
 * Inflates the toolbar_main layout and builds ToolbarMainBinding by looking up each required child
 * by id, failing with a NullPointerException that names the first id not found. After
 * construction, the toolbar switches between two layouts. showHomeState shows the address changer
 * and hides the title and search. setTitleText shows the title container and either a title or the
 * back icon. A cart badge and click listeners for the basket, address, store and drawer views are
 * set through the binding.
 */
package eu.garlatra.customer.views.customviews

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.callbacks.CustomSearchStyleable
import app.databinding.ToolbarMainBinding
import androidx.viewbinding.ViewBindings
import eu.garlatra.customer.R

class ToolbarMain(
    context: Context,
    attrs: AttributeSet
) : LinearLayout(context, attrs) {

    @JvmField
    val binding: ToolbarMainBinding?

    init {
        val view = LayoutInflater.from(context).inflate(
            R.layout.toolbar_main,
            this,
            false
        )
        // The lookups below search the inflated layout root, not this wrapper, so they work
        // regardless of when it is attached.
        addView(view)
        // Holds the id currently looked up, so the first missing required view can be reported
        var missingId = R.id.layout_search
        // Each lookup first records its id in missingId, then leaves the block with null via
        // return@run if the view is absent. For example, if back_icon is missing, missingId stays
        // R.id.back_icon and the exception message names it.
        val foundBinding = run {
            val searchLayout = ViewBindings.findChildViewById<RelativeLayout>(view, missingId) ?: return@run null
            missingId = R.id.back_icon
            val backIcon = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@run null
            missingId = R.id.drawer_icon
            val drawerIcon = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@run null
            missingId = R.id.search_view
            ViewBindings.findChildViewById<CustomSearch>(view, missingId) ?: return@run null
            missingId = R.id.basket_icon
            val basketIcon = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@run null
            missingId = R.id.title_text
            val titleText = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run null
            missingId = R.id.address_text
            val addressText = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run null
            missingId = R.id.titleLayout
            val titleLayout = ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@run null
            missingId = R.id.txt_cart_count
            val cartCountText = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run null
            missingId = R.id.basket_view
            ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@run null
            missingId = R.id.cart_view
            val cartView = ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@run null
            missingId = R.id.change_address_view_view
            val changeAddressView = ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@run null
            missingId = R.id.change_store_view_view
            val changeStoreView = ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@run null
            missingId = R.id.drawer_view
            val drawerView = ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@run null
            // The inflated root is cast to LinearLayout, so toolbar_main must have a LinearLayout
            // root or this throws ClassCastException.
            ToolbarMainBinding(
                view as LinearLayout,
                searchLayout,
                backIcon,
                drawerIcon,
                basketIcon,
                titleText,
                addressText,
                titleLayout,
                cartCountText,
                cartView,
                changeAddressView,
                changeStoreView,
                drawerView
            )
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        binding = foundBinding ?: throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )

        val typedArray: TypedArray = context.obtainStyledAttributes(
            attrs,
            CustomSearchStyleable.toolbarMainAttrs
        )
        typedArray.recycle()
    }

    /**
     * Home state shows only the address changer among the switchable areas; setTitleText reverses
     * these visibilities.
     */
    fun showHomeState() {
        binding?.changeAddressView?.visibility = View.VISIBLE
        binding?.changeStoreView?.visibility = View.GONE
        binding?.titleContainer?.visibility = View.GONE
        binding?.searchView?.visibility = View.GONE
    }

    fun setAddressText(title: String?) {
        binding?.addressTextView?.text = title
    }

    val searchView: View?
        get() = binding?.searchView

    fun setBasketClickListener(pOnClickListener: OnClickListener) {
        binding?.basketView?.setOnClickListener(pOnClickListener)
    }

    /**
     * The text is set even when the count is hidden. For example, 3 shows the badge with "3",
     * while 0 or a negative count writes the number but hides the badge.
     */
    fun setCartCount(count: Int) {
        binding?.cartCountView?.text = count.toString()
        binding?.cartCountView?.visibility = if (count > 0) View.VISIBLE else View.GONE
    }

    fun setChangeAddressClickListener(pOnClickListener: OnClickListener) {
        binding?.changeAddressView?.setOnClickListener(pOnClickListener)
    }

    fun setChangeStoreClickListener(pOnClickListener: OnClickListener) {
        binding?.changeStoreView?.setOnClickListener(pOnClickListener)
    }

    fun setDrawerClickListener(pOnClickListener: OnClickListener) {
        binding?.drawerView?.setOnClickListener(pOnClickListener)
    }

    /**
     * An empty string hides the title and shows the back icon instead. Any other text shows the
     * title and hides the back icon. For example, "" makes backImageView VISIBLE and titleTextView
     * GONE.
     */
    fun setTitleText(text: String) {
        if (text.isEmpty()) {
            binding?.titleTextView?.visibility = View.GONE
            binding?.backImageView?.visibility = View.VISIBLE
        } else {
            binding?.titleTextView?.visibility = View.VISIBLE
            binding?.backImageView?.visibility = View.GONE

            binding?.titleTextView?.text = text
        }
        // In both branches the address and store changers are hidden and the title container is
        // shown, undoing showHomeState.
        binding?.changeAddressView?.visibility = View.GONE
        binding?.changeStoreView?.visibility = View.GONE
        binding?.titleContainer?.visibility = View.VISIBLE
    }

    /**
     * If the safe-call chain yields null, Kotlin's nullable toString returns the string "null"
     * rather than an empty string.
     */
    val title: String
        get() = binding?.titleTextView?.text.toString()
}
