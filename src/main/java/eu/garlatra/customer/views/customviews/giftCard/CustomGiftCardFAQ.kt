/*
 * An expandable FAQ row that inflates its own layout and fills its title and body from styled
 * attributes. Each tap on binding.first toggles the body and the arrow icon. When the row opens
 * and a string resource id was supplied, it scans the sibling views in its container. It closes
 * each other open FAQ row whose title differs from that string by simulating a click on that row.
 * Open state lives only in the private expanded flag, which sibling rows read directly.
 */
package eu.garlatra.customer.views.customviews.giftCard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.core.content.res.use
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ViewGiftCardFaqBinding
import eu.garlatra.customer.R
import app.callbacks.CustomSearchStyleable

class CustomGiftCardFAQ : LinearLayout {
    val binding: ViewGiftCardFaqBinding
    private var expanded = false

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // Stays -1 when the attribute is absent, and -1 turns off the sibling collapsing in
        // clickOnFaq.
        var variableValue = -1
        val view =
            LayoutInflater.from(context).inflate(R.layout.view_gift_card_faq, this, false)
        addView(view)
        binding =
            ViewGiftCardFaqBinding.bind(view)
        // Attributes are read by position in the styleable array: index 2 is the title, 0 the body
        // and 1 the resource id; use recycles the TypedArray afterwards.
        context.obtainStyledAttributes(attrs, CustomSearchStyleable.giftCardFaqStyleable)
            .use { styledAttrs ->
                val title = styledAttrs.getString(2)
                val content =
                    styledAttrs.getString(0)
                variableValue = styledAttrs.getInt(1, -1)
                title?.let { binding.fourth.setText(it) }
                content?.let { binding.third.setText(it) }
            }

        // The lambda reads variableValue at tap time, after the attribute block has set it.
        binding.first.setOnClickListener { clickOnFaq(variableValue) }
    }


    private fun clickOnFaq(titleResId: Int) {
        if (!expanded) {
            binding.second.setImageResource(R.drawable.ic_arrow_up_light)
            binding.third.visibility = VISIBLE
            expanded = true
            if (titleResId != -1) {
                val parentView: ViewGroup
                // The container searched is the parent; outside a ScrollView it must be a
                // RecyclerView or LinearLayout, else the cast fails.
                if (parent.parent is ScrollView) {
                    parentView = parent as ViewGroup
                } else if (parent is RecyclerView) {
                    parentView = parent as RecyclerView
                } else {
                    parentView = parent as LinearLayout
                }
                (0..parentView.childCount).forEach { n ->
                    if (parentView.getChildAt(n) is CustomGiftCardFAQ) {
                        if ((parentView.getChildAt(n) as CustomGiftCardFAQ).expanded && parentView.getChildAt(
                                n
                            ) != this
                        )
                            // Example: if titleResId's string is "Delivery", an open sibling
                            // titled "Delivery" stays open and any other open sibling is clicked
                            // closed.
                            if ((parentView.getChildAt(n) as CustomGiftCardFAQ).binding.fourth.text != resources.getString(
                                    titleResId
                                )
                            ) {
                                (parentView.getChildAt(n) as CustomGiftCardFAQ)
                                    .binding.first.performClick()
                            }
                    }
                }
            }
        } else {
            // Closing a row never touches its siblings.
            binding.second.setImageResource(R.drawable.ic_arrow_down_light)
            binding.third.visibility = GONE
            expanded = false
        }
    }

}
