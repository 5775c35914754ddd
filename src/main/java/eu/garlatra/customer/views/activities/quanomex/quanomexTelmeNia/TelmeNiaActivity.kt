/*
 * Shows the ScannerFragment in the fragmentHolder frame under a back toolbar. Before setting the
 * content, it checks that the frame and the toolbar both exist in the inflated layout, and throws
 * NullPointerException naming the first one that is missing.
 */
package eu.garlatra.customer.views.activities.quanomex.quanomexTelmeNia

import base.BaseViewActivity
import app.adapters.ClickHandler
import app.databinding.ActivityBinding
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.viewbinding.ViewBindings
import eu.garlatra.customer.R
import eu.garlatra.customer.views.customviews.ToolbarBack
import app.cardscan.ScannerFragment

class TelmeNiaActivity : BaseViewActivity(19) {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    var binding: ActivityBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflate the layout and make sure the required views are present
        val view = layoutInflater.inflate(R.layout.activity_value_club, null, false)
        // Switches to the toolbar ID only once the holder has been found. For example, holder
        // present and toolbar absent reports the toolbar.
        var missingId = R.id.fragmentHolder
        if (ViewBindings.findChildViewById<FrameLayout>(view, R.id.fragmentHolder) != null) {
            val toolbar = ViewBindings.findChildViewById<ToolbarBack>(view, R.id.toolbar)
            if (toolbar != null) {
                val layout = view as LinearLayout
                // The binding is assembled by hand from the checked root and toolbar.
                binding = ActivityBinding(layout, toolbar, 6)
                setContentView(layout)

                binding?.toolbar?.setOnBackPressListener(ClickHandler(this, 25))
                // A new scanner fragment is shown on every onCreate, including recreation.
                showFragment(R.id.fragmentHolder, ScannerFragment())
                return
            }
            missingId = R.id.toolbar
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
