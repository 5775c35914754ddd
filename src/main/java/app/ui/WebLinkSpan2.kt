/*
 * A clickable text span that opens its url in WebViewActivity, passed under the "web_link" extra.
 * It draws as an underlined link on top of the default link styling.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import eu.garlatra.customer.views.activities.webview.WebViewActivity

class WebLinkSpan2(private val context: Context, private val url: String) : ClickableSpan() {
    override fun onClick(textView: View) {
        val intent = Intent(context, WebViewActivity::class.java)
        intent.putExtra("web_link", url)
        context.startActivity(intent)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = true
    }
}
