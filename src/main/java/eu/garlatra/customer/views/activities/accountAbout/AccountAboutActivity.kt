/*
 * Shows an about page in a WebView under an action toolbar. onCreate inflates the layout, resolves
 * the toolbar and WebView, and throws a NullPointerException naming any missing one before
 * building the binding. It sets a plain WebViewClient, so links open inside the WebView. It then
 * picks the URL by app flavor, hides the toolbar's basket and routes the toolbar's back press to a
 * ClickHandler.
 */
package eu.garlatra.customer.views.activities.accountAbout

import app.base.BaseActivity
import app.adapters.ClickHandler
import androidx.viewbinding.ViewBindings
import config.AppFlavor
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import eu.garlatra.customer.R
import eu.garlatra.customer.views.customviews.ActionToolbar
import app.databinding.ConditionalLayoutBinding

class AccountAboutActivity : BaseActivity() {

    var binding: ConditionalLayoutBinding? = null

    /**
     * The query parameters are already percent-encoded (%20 for spaces), so the string goes to
     * loadUrl unchanged.
     */
    val helpUrl = "https://www.shop.example/?utm_source=Store%20App&utm_medium=Store%20App&utm_campaign=App%20Traffic%20-%20FAQ%20Links"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rootView = layoutInflater.inflate(2131558428, null, false)
        fun missingView(id: Int) = NullPointerException(
            "Missing required view with ID: " + rootView.resources.getResourceName(id)
        )
        val toolbar = ViewBindings.findChildViewById(rootView, 2131364372) as ActionToolbar?
            ?: throw missingView(2131364372)
        val webView = ViewBindings.findChildViewById(rootView, 2131364516) as WebView?
            ?: throw missingView(2131364516)
        binding = ConditionalLayoutBinding(rootView as RelativeLayout, toolbar, webView, 0)
        setContentView(binding!!.root)
        (binding?.extra as WebView?)?.webViewClient = WebViewClient()

        // Only the "Quanomex" flavor loads the fixed help URL; every other flavor loads the
        // about_url string.
        if(AppFlavor.getFlavor() == "Quanomex") {
            (binding?.extra as WebView?)?.loadUrl(helpUrl)
        } else {
            (binding?.extra as WebView?)?.loadUrl(getString(R.string.about_url))
        }

        // binding was set earlier in onCreate, so this block runs. The cast throws
        // ClassCastException if the view field is not an ActionToolbar.
        binding?.let {
            (it.view as ActionToolbar).apply {
                hideBasket()
                setOnBackPressListener(ClickHandler(this@AccountAboutActivity, 13))
            }
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
