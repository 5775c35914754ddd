/*
 * Loads every URL the page navigates to through this same WebView.
 */
package app.webview

import android.webkit.WebView
import android.webkit.WebViewClient

class WebViewUrlClient : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        view.loadUrl(url)
        return false
    }
}
