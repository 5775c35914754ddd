/*
 * A two-tab toggle made of a left label (view) and a right label (extra), tracked as selectedTab 1
 * or 2. Tapping the unselected tab restyles both labels and reports the new index to
 * onTabSelectListener; tapping the tab already selected does nothing. The setSelectedTab overloads
 * select a tab by simulating a click, so they take the same path and notify the listener only when
 * the tab actually changes.
 */
package eu.garlatra.customer.views.customviews.giftCard

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.databinding.ViewGiftTabSelectorBinding
import enums.Currency2
import enums.DeliveryOption
import eu.garlatra.customer.R
import listeners.OnTabSelectListener

class CustomTabSelector: LinearLayout {

    /**
     * 1 is the left tab and 2 the right. Assigning it directly changes no styling and calls no
     * listener.
     */
    var selectedTab: Int = 1
    @JvmField
    var onTabSelectListener: OnTabSelectListener? = null
    val binding: ViewGiftTabSelectorBinding

    @JvmOverloads
    constructor (
        context: Context,
        attrs: AttributeSet,
    ): super(context, attrs){
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.view_gift_tab_selector, this, false)
        addView(view)
        binding = ViewGiftTabSelectorBinding.bind(view)

        // The guard skips restyling and the callback when the left tab is already selected. The
        // chosen tab gets bold text, its selected background and the bottom_bg color; the other
        // gets normal text, its unselected background and shop_title.
        binding.view.setOnClickListener{
            if(selectedTab != 1) {
                selectedTab = 1
                binding.view.setTypeface(null, Typeface.BOLD)
                binding.extra.setTypeface(null, Typeface.NORMAL)
                binding.view.setBackgroundResource(R.drawable.left_tab)
                binding.extra.setBackgroundResource(R.drawable.right_tab_no_selected)
                binding.view.setTextColor(ContextCompat.getColor(context, R.color.bottom_bg))
                binding.extra.setTextColor(ContextCompat.getColor(context, R.color.shop_title))
                onTabSelectListener?.onTabSelect(selectedTab)
            }

        }

        binding.extra.setOnClickListener {
            if (selectedTab != 2) {
                selectedTab = 2
                binding.view.setTypeface(null, Typeface.NORMAL)
                binding.extra.setTypeface(null, Typeface.BOLD)
                binding.view.setBackgroundResource(R.drawable.left_tab_no_selected)
                binding.extra.setBackgroundResource(R.drawable.right_tab)
                binding.view.setTextColor(ContextCompat.getColor(context, R.color.shop_title))
                binding.extra.setTextColor(ContextCompat.getColor(context, R.color.bottom_bg))
                onTabSelectListener?.onTabSelect(selectedTab)
            }
        }
    }
    fun setSelectedTab(currency: Currency2){
        // Euro selects the left tab and any other currency selects the right one.
        if (currency == Currency2.Euro)
            binding.view.performClick()
        else
            binding.extra.performClick()
    }
    fun setSelectedTab(deliveryType: DeliveryOption){
        // Email maps to the left tab (index 1) and any other option to the right tab (index 2).
        if (deliveryType == DeliveryOption.Email)
            binding.view.performClick()
        else
            binding.extra.performClick()
    }

    /** The labels of the left and right tab. */
    fun setLeftRightText(left: String, right: String) {
        binding.view.text = left
        binding.extra.text = right
    }

    fun setOnTabSelectListener(pOnTabSelectListener: OnTabSelectListener) {
        // Writes the same field as onTabSelectListener, so a later call replaces the earlier
        // listener.
        onTabSelectListener = pOnTabSelectListener
    }
}
