/*
 * Draws a filled dark grey bullet circle in the leading margin of a paragraph and reserves room
 * for it plus a gap. The circle is drawn once per span, on the line where the span starts.
 */
package app.checkout.ui

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.Layout
import android.text.Spanned
import android.text.style.LeadingMarginSpan

class BulletMarginSpan(private val radius: Int,
                       private val gap: Int) : LeadingMarginSpan {

    private val paint = Paint().apply {
        color = Color.DKGRAY
        style = Paint.Style.FILL
        isAntiAlias = true
    }

    override fun drawLeadingMargin(
            canvas: Canvas, paint: Paint, x: Int, dir: Int, top: Int, baseline: Int, bottom: Int,
            text: CharSequence, start: Int, end: Int, first: Boolean, layout: Layout?
    ) {
        // Comparing the span's own start with this line's start keeps the bullet off wrapped
        // continuation lines. The cast assumes the text is a Spanned.
        if ((text as Spanned).getSpanStart(this) == start) {
            // With x = 0, dir = 1 and radius = 6, the centre sits at x 6, halfway between the
            // line's top and bottom. A dir of -1 mirrors it for right-to-left text.
            canvas.drawCircle(
                    (x + dir * radius).toFloat(),
                    (top + bottom) / 2f,
                    radius.toFloat(),
                    this.paint
            )
        }
    }

    override fun getLeadingMargin(first: Boolean): Int {
        // First and later lines get the same width. For example, radius 6 and gap 10 give 22
        // pixels.
        return 2 * radius + gap
    }
}
