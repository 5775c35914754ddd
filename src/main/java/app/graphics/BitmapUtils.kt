package app.graphics

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

/** Bitmaps drawn from text (the store list's numbered badges, MenuAdapter mode 1). */
object BitmapUtils {
    /** The text drawn by a TextView of the inflater's context, measured to fit it. */
    @JvmStatic
    fun createTextBitmap(text: String, inflater: LayoutInflater): Bitmap {
        val view = TextView(inflater.context)
        view.text = text
        val spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        view.measure(spec, spec)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        val bitmap = Bitmap.createBitmap(maxOf(1, view.measuredWidth), maxOf(1, view.measuredHeight), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }
}
