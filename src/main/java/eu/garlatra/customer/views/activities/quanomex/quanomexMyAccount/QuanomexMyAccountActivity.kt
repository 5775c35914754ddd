/*
 * Shows the account screen as a MyAccountFragment inside a layout made of a frame container and a
 * back toolbar. onCreate binds both views and throws NullPointerException with the resource name
 * of the first one that is absent. It then registers a BackPressHandler on the back dispatcher,
 * sets the toolbar title and attaches a new fragment whose arguments mark it as opened from the
 * Quanomex main screen. Toolbar back taps call onBackPressedDispatcher.onBackPressed, so they
 * reach the same registered callback as the system back gesture.
 */
package eu.garlatra.customer.views.activities.quanomex.quanomexMyAccount

import account.ui.MyAccountFragment
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.backpress.BackPressHandler
import androidx.viewbinding.ViewBindings
import base.BaseViewActivity
import app.databinding.ActivityBinding
import eu.garlatra.customer.R
import eu.garlatra.customer.views.customviews.ToolbarBack

class QuanomexMyAccountActivity : BaseViewActivity(23) {

    var binding: ActivityBinding? = null
    var myAccountFragment: MyAccountFragment? = null

    companion object {
        const val INITIAL_STATE = 0
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131558446, null, false)
        // Binds the layout views; the id of the first missing view is reported
        var missingId = R.id.frame_container
        val inflated = run findViews@{
            ViewBindings.findChildViewById(view, R.id.frame_container) as FrameLayout? ?: return@findViews null
            missingId = 2131364384
            val toolbar = ViewBindings.findChildViewById(view, 2131364384) as ToolbarBack? ?: return@findViews null
            ActivityBinding(view as LinearLayout, toolbar, 1)
        } ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        binding = inflated
        setContentView(view)
        onBackPressedDispatcher.addCallback(this, BackPressHandler(this, 16))
        binding?.toolbar?.setTitle(getString(R.string.my_account_title))
        myAccountFragment = MyAccountFragment()
        // Setting this flag is the only way the fragment learns it was opened from the Quanomex main
        // screen.
        myAccountFragment?.arguments = Bundle().apply {
            putBoolean("tag_opened_from_quanomex_main", true)
        }
        // Arguments are set before showFragment so the flag is already in place when the fragment
        // reads them. A new fragment is built on every onCreate, including after recreation.
        showFragment(R.id.frame_container, myAccountFragment!!)
        binding?.apply {
            toolbar?.setOnBackPressListener {
                onBackPressedDispatcher.onBackPressed()
            }
        }
    }
}
