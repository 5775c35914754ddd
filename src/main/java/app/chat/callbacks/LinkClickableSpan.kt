/*
 * A clickable text span that opens a link when tapped, with kind deciding where the link comes
 * from and how it opens. Kinds 0 and 2 start WebViewActivity with the URL in the web_link extra
 * and need context to be an Activity; kind 1 and any other kind hand a URL to
 * TextHelpers.openInChrome.
 */
package app.chat.callbacks

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.style.ClickableSpan
import android.view.View
import app.base.BaseActivity
import app.ui.TextHelpers
import eu.garlatra.customer.domain.models.LimitedOffer
import eu.garlatra.customer.domain.models.NextOrderPromo
import eu.garlatra.customer.views.activities.webview.WebViewActivity

class LinkClickableSpan : ClickableSpan {
    val context: Context
    val data: Any?
    val kind: Int

    constructor(kind: Int, context: Context, data: Any?) {
        this.kind = kind
        this.context = context
        this.data = data
    }

    /**
     * Shortcut for a limited-offer span: fixes kind at 2 and stores the offer as data.
     */
    constructor(limitedOffer: LimitedOffer, activity: BaseActivity) {
        this.kind = 2
        this.data = limitedOffer
        this.context = activity
    }

    override fun onClick(widget: View) {
        var intent: Intent?
        val currentContext: Activity
        when (this.kind) {
            0 -> {
                currentContext = this.context as Activity
                intent = Intent(currentContext, WebViewActivity::class.java)
                intent.putExtra("web_link", this.data as String?)
                currentContext.startActivity(intent)
            }
            1 -> {
                TextHelpers.openInChrome(this.context, this.data as String?)
            }
            2 -> {
                val limitedOffer = this.data as LimitedOffer
                // If the offer has no link or the link has no URL, the tap does nothing.
                if (limitedOffer.link?.link != null) {
                    currentContext = this.context as Activity
                    intent = Intent(currentContext, WebViewActivity::class.java)
                    intent.putExtra("web_link", limitedOffer.link!!.link!!)
                    currentContext.startActivity(intent)
                }
            }
            else -> {
                // Kinds above 2 and negative kinds read the URL from a NextOrderPromo held in
                // data.
                currentContext = this.context as Activity
                TextHelpers.openInChrome(currentContext, (this.data as NextOrderPromo).linkUrl)
            }
        }
    }
}
