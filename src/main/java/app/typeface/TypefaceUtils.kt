package app.typeface

import android.graphics.Paint
import android.graphics.Typeface

/**
 * Draws [paint] in [typeface], keeping the bold/italic the paint asked for: what the face can't do
 * itself is faked (bold stroke, italic skew).
 */
fun applyCustomTypeFace(paint: Paint, typeface: Typeface) {
    val oldStyle = paint.typeface?.style ?: 0
    val fake = oldStyle and typeface.style.inv()
    if (fake and Typeface.BOLD != 0) paint.isFakeBoldText = true
    if (fake and Typeface.ITALIC != 0) paint.textSkewX = -0.25f
    paint.typeface = typeface
}
