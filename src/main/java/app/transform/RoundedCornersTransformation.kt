/*
 * Draws a bitmap into a new bitmap of the requested size, scaled to fill it and centered, then
 * clipped to a rectangle whose four corners each have their own radius. transform first works out
 * the output size from the request. It then builds a shader that maps the input onto that area and
 * fills a rounded-rectangle path with it, so any part of the input that overflows is cropped.
 * cacheKey, equals and hashCode depend only on the four radii, so two instances with equal radii
 * match each other.
 */
package app.transform

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.RectF
import android.graphics.Shader

import app.decode.computeSizeMultiplier
import app.size.Pixels
import app.size.Scale
import app.size.Size

import kotlin.math.roundToInt

class RoundedCornersTransformation(
    val topLeft: Float,
    val topRight: Float,
    val bottomLeft: Float,
    val bottomRight: Float
) : Transformation {

    init {
        // Negative radii are rejected at construction with IllegalArgumentException; a radius of
        // zero gives a square corner.
        require(topLeft >= 0 && topRight >= 0 && bottomLeft >= 0 && bottomRight >= 0) { "All radii must be >= 0." }
    }

    /**
     * The class name is part of the key, so it stays distinct from other transformations that use
     * the same four numbers.
     */
    override val cacheKey: String =
        "${RoundedCornersTransformation::class.java.name}-$topLeft,$topRight,$bottomLeft,$bottomRight"

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

        // Size.ORIGINAL keeps the input's dimensions, and two pixel dimensions are used as given.
        // If only one side is in pixels, the other is passed as Int.MIN_VALUE, and both input
        // sides are scaled by the same multiplier, keeping the input's aspect ratio.
        val (width, height) = if (size == Size.ORIGINAL) {
            input.width to input.height
        } else {
            val dstW = size.width
            val dstH = size.height
            if (dstW is Pixels && dstH is Pixels) {
                dstW.px to dstH.px
            } else {
                val multiplier = computeSizeMultiplier(
                    input.width,
                    input.height,
                    if (dstW is Pixels) dstW.px else Int.MIN_VALUE,
                    if (dstH is Pixels) dstH.px else Int.MIN_VALUE,
                    Scale.FILL
                )
                multiplier.times(input.width).roundToInt() to multiplier.times(input.height).roundToInt()
            }
        }

        val output = Bitmap.createBitmap(width, height, input.config ?: Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        // The output is cleared to transparent so the area outside the rounded corners stays
        // see-through.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)

        val multiplier = computeSizeMultiplier(input.width, input.height, width, height, Scale.FILL).toFloat()
        // dx and dy center the scaled input. For example, a 200x100 input drawn into 100x100 with
        // a multiplier of 1 gives dx = (100 - 200) / 2 = -50, cropping 50 px on each side.
        val dx = (width - input.width * multiplier) / 2
        val dy = (height - input.height * multiplier) / 2
        val matrix = Matrix()
        matrix.setTranslate(dx, dy)
        // preScale puts the scale before the translation, so the image is scaled about its origin
        // and then shifted by dx and dy.
        matrix.preScale(multiplier, multiplier)

        val shader = BitmapShader(input, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        shader.setLocalMatrix(matrix)
        paint.shader = shader
        // addRoundRect takes x,y radius pairs in the order top-left, top-right, bottom-right,
        // bottom-left, which is why bottomLeft comes last.
        val radii = floatArrayOf(topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft)
        val path = Path()
        path.addRoundRect(RectF(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat()), radii, Path.Direction.CW)
        canvas.drawPath(path, paint)

        return output
    }

    /**
     * Equality compares the same four radii that the cache key and hashCode use.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is RoundedCornersTransformation &&
                topLeft == other.topLeft &&
                topRight == other.topRight &&
                bottomLeft == other.bottomLeft &&
                bottomRight == other.bottomRight
    }

    override fun hashCode(): Int {
        var result = topLeft.hashCode()
        result = 31 * result + topRight.hashCode()
        result = 31 * result + bottomLeft.hashCode()
        result = 31 * result + bottomRight.hashCode()
        return result
    }
}
