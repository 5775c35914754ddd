package app.replay2

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Picture
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.graphics.drawable.PictureDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import java.lang.ref.WeakReference
import viewtags.hasTag

/**
 * Captures a lightweight representation of a view at snapshot time, avoiding expensive
 * bitmap allocations during capture. The bitmap is only produced by [renderBitmap].
 *
 * For a [ViewGroup] only its background is kept; any other view is recorded into a [Picture].
 *
 * @param viewRef WeakReference to the original view
 * @param logger Delegating logger for logging warnings and debug messages
 */
class ViewSnapshot(
    private val viewRef: WeakReference<View>,
    private val logger: DelegatingLogger,
) {
    /**
     * Size is read once at construction; a cleared reference gives 0, so renderBitmap then returns
     * null.
     */
    val width = viewRef.get()?.width ?: 0
    val height = viewRef.get()?.height ?: 0

    private var hidden = false
    private val scale: Float

    // Background drawable of a ViewGroup, drawn in renderBitmap
    private var background: Drawable? = null
    // Recorded drawing of any other view, used when there is no background
    private var picture: Picture? = null
    // Capture source; single-frame capture leaves it null
    private var source: String? = null

    init {
        val view = viewRef.get()

        // 1. Find out if the view should be hidden. Text fields are hidden unless tagged to be
        // unmasked; other views only when tagged to be masked.
        hidden =
            if (view is EditText) {
                // A text field tagged both ways stays hidden: the mask tag wins over unmask.
                !view.hasTag("amp-unmask") || view.hasTag("amp-mask")
            } else {
                view?.hasTag("amp-mask") == true
            }

        // 2. Determine scale factor based on the view type.
        scale =
            when (view) {
                is ViewGroup, is ImageView -> 0.25f
                // Zero scale makes renderBitmap produce no bitmap for a view already gone.
                null -> 0.0f
                else -> 0.5f
            }

        if (view != null) {
            if (view is ViewGroup) {
                // 3. For a ViewGroup keep only its background, if it has one and a size.
                if (view.background != null && view.width > 0 && view.height > 0) {
                    // Only a reference to the drawable is kept, so later changes to it show up
                    // when rendering.
                    background = view.background
                }
            } else {
                // 4. For all other views capture a picture of the view through the canvas
                val pic = Picture()
                // Recording uses the unscaled size; scaling happens only when the picture is drawn
                // into the bitmap.
                val captureCanvas = pic.beginRecording(width, height)
                if (hidden) {
                    // Black out the bounding box of the view.
                    captureCanvas.drawRoundRect(
                        4f, 4f, width - 4f, height - 4f, 10f, 10f, BLACK_PAINT)
                } else {
                    // Drawing happens during construction, so capture must run where the view may
                    // be drawn.
                    view.draw(captureCanvas)
                }
                // The recording must be ended before the picture is drawn in renderBitmap.
                pic.endRecording()
                picture = pic
            }

            // only single frame capture
            source = null
        }
    }

    /**
     * Materializes the lightweight snapshot into a bitmap scaled by the view type's factor.
     * Returns null when there is nothing to draw.
     */
    fun renderBitmap(): Bitmap? {
        // Truncation can make a small view zero-sized, e.g. width 3 at 0.25 gives 0, so no bitmap.
        val pictureWidth = (width * scale).toInt()
        val pictureHeight = (height * scale).toInt()
        val bm: Bitmap? =
            if (pictureWidth > 0 && pictureHeight > 0) {
                Bitmap.createBitmap(pictureWidth, pictureHeight, Bitmap.Config.ARGB_8888)
            } else {
                null
            }
        // Nothing to draw for an empty view.
        if (bm == null) {
            return null
        }

        // A ViewGroup with a background and size uses it; other ViewGroups have neither field set
        // and return null.
        if (background != null) {
            val canvas = Canvas(bm)
            // Scale the canvas so the background fits the scaled bitmap.
            canvas.scale(scale, scale)
            // The drawable's own bounds decide where it lands; the canvas scale only shrinks it.
            background!!.draw(canvas)
        } else {
            // The bitmap is already allocated when this returns null for a missing picture.
            val pictureDrawable = PictureDrawable(picture ?: return null)
            // The picture is scaled into the bitmap's bounds.
            val canvas = Canvas(bm)
            canvas.drawPicture(
                pictureDrawable.picture,
                RectF(0f, 0f, bm.width.toFloat(), bm.height.toFloat()))
        }

        return bm
    }

    companion object {
        /**
         * One shared paint, reused for every masked view.
         */
        val BLACK_PAINT = Paint().apply { color = Color.BLACK }
    }
}
