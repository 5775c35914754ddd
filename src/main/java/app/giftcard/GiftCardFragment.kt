/*
 * Inflates the gift card layout, finds six required child views in a fixed order and wraps them
 * with the root in a ListLayoutBinding, throwing if any of them is absent. onViewCreated then
 * underlines the buy-gift-card text and wires the bound views. Three views get a
 * GiftCardLinkListener with positions 0, 1 and 2. The title view gets a ClickDispatcher, and all
 * four get a click effect. onCreateView must succeed before onViewCreated runs, because the
 * binding is read with !! there.
 */
package app.giftcard

import androidx.viewbinding.ViewBindings
import fragments.BaseFragment
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import eu.garlatra.customer.R
import app.databinding.ListLayoutBinding
import app.home.ClickDispatcher
import app.observers.ViewUtils

class GiftCardFragment : BaseFragment() {
    /**
     * Stays null until every lookup in onCreateView succeeds. Any later access through !! throws
     * if that never happened.
     */
    var binding: ListLayoutBinding? = null
    public override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.list_layout, container, false)
        // Each ID is stored just before its lookup, so when a lookup returns null this still names
        // the failed view. For example, if the GBP button is absent, the nested checks stop there
        // with missingId equal to R.id.buy_gbp_button.
        var missingId = R.id.buy_euro_button
        val view3 = ViewBindings.findChildViewById<Button>(
            view, R.id.buy_euro_button
        )
        if (view3 != null) {
            missingId = R.id.buy_gbp_button
            val view4 = ViewBindings.findChildViewById<Button>(view, R.id.buy_gbp_button)
            if (view4 != null) {
                missingId = R.id.yes_button
                val view5 = ViewBindings.findChildViewById<TextView>(
                    view, R.id.yes_button
                )
                if (view5 != null) {
                    missingId = R.id.gift_card_faq_button
                    val view6 = ViewBindings.findChildViewById<TextView>(
                        view, R.id.gift_card_faq_button
                    )
                    if (view6 != null) {
                        missingId = R.id.gift_card_list_package
                        val view7 = ViewBindings.findChildViewById<LinearLayout>(
                            view, R.id.gift_card_list_package
                        )
                        if (view7 != null) {
                            missingId = R.id.gift_card_list_linearLayout
                            val view8 = ViewBindings.findChildViewById<LinearLayout>(
                                view, R.id.gift_card_list_linearLayout
                            )
                            if (view8 != null) {
                                // The cast requires the layout root to be a ScrollView, or a
                                // ClassCastException is thrown. The arguments follow the same
                                // order as the lookups above.
                                this.binding = ListLayoutBinding(
                                    view as ScrollView, view3, view4,
                                    view5, view6, view7, view8
                                )
                                return view
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null. getResourceName turns the numeric ID
        // into its package:type/name form for the message.
        val strResName = view.getResources().getResourceName(missingId)
        throw NullPointerException(
            ("Missing required view with ID: ") + strResName
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val spannableString = SpannableString(this.getString(R.string.buy_gift_card))
        // The span runs from 0 to the full length, so the whole string is underlined, with no span
        // flags set.
        spannableString.setSpan(UnderlineSpan(), 0, spannableString.length, 0)
        binding!!.faqView.setText(spannableString)
        val i = binding!!
        val button = i!!.labelView
        // The position chosen here selects the page in GiftCardLinkListener: 0 gives the euro link
        // and 1 gives the GBP link.
        button.setOnClickListener(
            GiftCardLinkListener(
                fragment = this,
                position = 0
            )
        )

        val button2 = i.buttonView
        button2.setOnClickListener(
            GiftCardLinkListener(
                fragment = this,
                position = 1
            )
        )

        val faqTextView = i.faqView
        // Position 2 has no branch of its own in the listener and falls to its else case, the FAQ
        // page.
        faqTextView.setOnClickListener(
            GiftCardLinkListener(
                fragment = this,
                position = 2
            )
        )

        val titleTextView = i.titleView
        // Unlike the other three views, this one receives the whole binding and the code 21
        // through ClickDispatcher.
        titleTextView.setOnClickListener(
            ClickDispatcher(
                i,
                21
            )
        )

        // Called after all listeners are attached, covering exactly the four views wired above.
        ViewUtils.addClickEffect(
            button,
            button2,
            faqTextView,
            titleTextView
        )
    }
}
