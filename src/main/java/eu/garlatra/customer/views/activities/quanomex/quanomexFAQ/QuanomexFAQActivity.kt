/*
 * Builds a help screen with four link rows under a back toolbar. onCreate inflates the layout and
 * looks up each required child by numeric ID. If a child is missing, it throws a
 * NullPointerException naming that resource. Otherwise it wraps the views in a SwipeLayoutBinding,
 * stored in binding and used as the content view. Each row then gets a title from string resources
 * and a web address, and the toolbar's back press goes to a ClickHandler built from this activity.
 */
package eu.garlatra.customer.views.activities.quanomex.quanomexFAQ

import app.adapters.ClickHandler
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import app.base.BaseActivity
import androidx.viewbinding.ViewBindings
import app.databinding.SwipeLayoutBinding
import eu.garlatra.customer.R
import eu.garlatra.customer.views.customviews.CustomQuanomexMoreItem
import eu.garlatra.customer.views.customviews.ToolbarBack

class QuanomexFAQActivity : BaseActivity() {
    /**
     * Visible to Java as a plain field, and null until onCreate assigns it.
     */
    @JvmField
    var binding: SwipeLayoutBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflated without a parent, so the root stays detached until setContentView attaches it.
        val viewRoot = layoutInflater.inflate(R.layout.swipe_layout, null, false)
        // Each lookup must succeed, so the first absent child stops onCreate before any binding
        // exists.
        val firstItem = ViewBindings.findChildViewById(viewRoot, 2131362596) as CustomQuanomexMoreItem?
            ?: throw missingViewError(viewRoot, 2131362596)
        val secondItem = ViewBindings.findChildViewById(viewRoot, 2131362597) as CustomQuanomexMoreItem?
            ?: throw missingViewError(viewRoot, 2131362597)
        val thirdItem = ViewBindings.findChildViewById(viewRoot, 2131362598) as CustomQuanomexMoreItem?
            ?: throw missingViewError(viewRoot, 2131362598)
        val fourthItem = ViewBindings.findChildViewById(viewRoot, 2131362599) as CustomQuanomexMoreItem?
            ?: throw missingViewError(viewRoot, 2131362599)
        val toolbar = ViewBindings.findChildViewById(viewRoot, 2131364386) as ToolbarBack?
            ?: throw missingViewError(viewRoot, 2131364386)
        // The cast throws ClassCastException unless the inflated root is a LinearLayout.
        binding = SwipeLayoutBinding(viewRoot as LinearLayout, firstItem, secondItem, thirdItem, fourthItem, toolbar, 1)
        // binding was assigned on the line above, so the non-null assertion cannot fail here.
        setContentView(binding!!.linearGroup)

        // Every slot is cast to CustomQuanomexMoreItem before setTitleAndUrl, so a slot holding
        // another view type would throw.
        binding?.let {
            (it.footerView as CustomQuanomexMoreItem).setTitleAndUrl(
                getString(R.string.quanomex_store),
                "https://www.grocer.example/customer-services/faqs/app?utm_source=Store%20App&utm_medium=Store%20App&utm_campaign=App%20Traffic%20-%20FAQ%20Links"
            )

            (it.emptyView as CustomQuanomexMoreItem).setTitleAndUrl(
                getString(R.string.value_club),
                "https://www.grocer.example/customer-services/faqs/telmenia?utm_source=Store%20App&utm_medium=Store%20App&utm_campaign=App%20Traffic%20-%20FAQ%20Links"
            )

            (it.bodyView as CustomQuanomexMoreItem).setTitleAndUrl(
                getString(R.string.gift_cards_lower_case),
                "https://www.grocer.example/customer-services/faqs/gift-cards?utm_source=Store%20App&utm_medium=Store%20App&utm_campaign=App%20Traffic%20-%20FAQ%20Links"
            )

            (it.headerView as CustomQuanomexMoreItem).setTitleAndUrl(
                getString(R.string.contact_us),
                "https://www.grocer.example/contact-us?utm_source=Store%20App&utm_medium=Store%20App&utm_campaign=App%20Traffic%20-%20FAQ%20Links"
            )
        }

        (binding?.recyclerView as ToolbarBack?)?.setOnBackPressListener(ClickHandler(this, 19))
    }

    // Mirrors the error raised by generated view bindings when a required child is absent
    private fun missingViewError(view: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    companion object {
        const val INITIAL_VALUE = 0
    }
}
