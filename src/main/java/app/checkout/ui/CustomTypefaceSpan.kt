/*
 * A span that draws and measures text with a given Typeface, applying it in both passes so that
 * measured widths match the drawn glyphs.
 */
package app.checkout.ui

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan
import app.typeface.applyCustomTypeFace

class CustomTypefaceSpan(val newType: Typeface) :
    TypefaceSpan("") {
    override fun updateDrawState(ds: TextPaint) {
        applyCustomTypeFace(ds, newType)
    }

    override fun updateMeasureState(paint: TextPaint) {
        applyCustomTypeFace(paint, newType)
    }
}
