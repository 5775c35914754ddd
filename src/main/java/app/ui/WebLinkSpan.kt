/*
 * A clickable text span that opens the in-app web view activity with the link held in a shared
 * reference, and draws its text underlined. Because the link lives in a Ref.ObjectRef, setting
 * element after construction changes the page that a later click opens.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import eu.garlatra.customer.views.activities.webview.WebViewActivity
import kotlin.jvm.internal.Ref

class WebLinkSpan(
    @JvmField val context: Context,
        @JvmField val link: Ref.ObjectRef<String>,
    ) : ClickableSpan() {
        // TextHelpers builds it from the url itself
        constructor(context: Context, url: String) : this(context, Ref.ObjectRef<String>().also { it.element = url })

        /**
         * link.element is read at click time, not when the span is built, and is passed under the
         * "web_link" extra.
         */
        override fun onClick(textView: View) {
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra(
                "web_link",
                link.element
            )
            context.startActivity(intent)
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = true // Force underline
        }
    }
