/*
 * Shows a web page full screen. The toolbar's basket is hidden and its back button is wired. The
 * page named by the "web_link" extra is loaded, and the "web_title" extra, when present, becomes
 * the toolbar title. The WebView gets JavaScript, a wide viewport with overview mode, and pinch
 * zoom.
 */
package eu.garlatra.customer.views.activities.webview

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import app.base.BaseActivity
import app.databinding.ConditionalLayoutBinding
import eu.garlatra.customer.R
import app.home.ClickDispatcher
import app.webview.WebViewUrlClient
import eu.garlatra.customer.views.customviews.ActionToolbar

class WebViewActivity : BaseActivity() {

    private var binding: ConditionalLayoutBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ConditionalLayoutBinding.inflate(getLayoutInflater())
        setContentView(binding!!.root)
        (binding?.view as ActionToolbar?)?.hideBasket()
        (binding?.view as ActionToolbar?)?.setOnBackPressListener(ClickDispatcher(this, 4))
        val webView = findViewById<WebView>(R.id.webView)
        webView.settings.javaScriptEnabled = true
        webView.settings.loadWithOverviewMode = true
        webView.settings.useWideViewPort = true
        // The activity must be started with extras, because both checks dereference them with !!.
        // A missing key only skips that step.
        if (intent.extras!!.containsKey("web_link")) {
            val webLink = intent.getStringExtra("web_link")
            webView.loadUrl(webLink!!)
        }
        if (getIntent().getExtras()!!.containsKey("web_title")) {
            (binding?.view as ActionToolbar?)?.setTitle(getIntent().getStringExtra("web_title"))
        }
        webView.settings.builtInZoomControls = true
        // Zoom gestures stay on while the on-screen zoom buttons are hidden.
        webView.settings.displayZoomControls = false
        webView.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
        // Page-loading callbacks go to WebViewUrlClient instead of the default handling.
        webView.webViewClient = WebViewUrlClient()
    }

    companion object {
        const val DEFAULT_INT = 0
    }
}
