/*
 * Hosts the membership screen. onCreate binds a content frame and an action toolbar, registers a
 * back-press handler and places a MembershipFragment in the frame. It then strips the toolbar
 * down: the basket, footer text and checkbox are hidden, and menu clicks go to ClickDispatcher.
 */
package eu.garlatra.customer.views.activities.membership

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import app.backpress.BackPressHandler
import app.base.BaseActivity
import base.BaseViewActivity
import androidx.viewbinding.ViewBindings as ViewLookup
import app.databinding.ConditionalLayoutBinding
import eu.garlatra.customer.views.customviews.ActionToolbar
import app.membership.MembershipFragment
import app.home.ClickDispatcher

class MembershipActivity : BaseViewActivity(30) {

    private var binding: ConditionalLayoutBinding? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Bind the layout's views; a missing required view is reported by its resource name
        val view = layoutInflater.inflate(2131558459, null, false)
        // The frame's ID is tried first, and missingViewId switches to the toolbar's ID only once
        // the frame is found. So the exception names whichever lookup failed.
        var missingViewId = 2131362538
        val contentFrame = ViewLookup.findChildViewById(view, 2131362538) as FrameLayout?
        if (contentFrame != null) {
            val toolbar = ViewLookup.findChildViewById(view, 2131364370) as ActionToolbar?
            if (toolbar != null) {
                binding = ConditionalLayoutBinding(view as RelativeLayout, contentFrame, toolbar, 5)
                setContentView(binding!!.relativeRoot())
                this.onBackPressedDispatcher.addCallback(this, BackPressHandler(this, 25))

                showFragment(2131362538, MembershipFragment())

                binding?.let {
                    // The binding's view field holds the toolbar here, because the constructor
                    // above received the toolbar in that position.
                    val actionToolbar = it.view as ActionToolbar
                    actionToolbar.hideBasket()
                    actionToolbar.binding?.footerText?.visibility = View.GONE
                    actionToolbar.binding?.checkboxView?.visibility = View.GONE
                    actionToolbar.setMenuClickListener(ClickDispatcher(this, 1))
                }
                return
            }
            missingViewId = 2131364370
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingViewId))
    }

    companion object {
        const val UNSET_CODE = 0
    }

}
