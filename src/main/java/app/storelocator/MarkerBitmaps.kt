package app.storelocator

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import eu.garlatra.customer.R

/** The numbered store markers of the store maps. */
object MarkerBitmaps {
    /** The marker layout with [text] in it, drawn to a bitmap of its measured size. */
    @JvmStatic
    fun createMarkerBitmap(text: String, inflater: LayoutInflater): Bitmap {
        val view = inflater.inflate(R.layout.store_map_marker, null) as TextView
        view.text = text
        val spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        view.measure(spec, spec)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        val bitmap = Bitmap.createBitmap(maxOf(1, view.measuredWidth), maxOf(1, view.measuredHeight), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }
}
