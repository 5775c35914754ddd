/*
 * Wraps another ClickableSpan so taps are forwarded to it while this span controls drawing. Every
 * kind value, 0, 1 or any other, passes the click straight to the delegate and draws the base link
 * style plus an underline.
 */
package app.ui

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class DelegatingSpan(private val delegate: ClickableSpan, private val kind: Int) : ClickableSpan() {

    override fun onClick(view: View) {
        when (kind) {
            0 -> delegate.onClick(view)
            1 -> delegate.onClick(view)
            else -> delegate.onClick(view)
        }
    }

    override fun updateDrawState(paint: TextPaint) {
        when (kind) {
            0 -> {
                super.updateDrawState(paint)
                paint.isUnderlineText = true
            }
            1 -> {
                super.updateDrawState(paint)
                paint.isUnderlineText = true
            }
            else -> {
                super.updateDrawState(paint)
                paint.isUnderlineText = true
            }
        }
    }
}
