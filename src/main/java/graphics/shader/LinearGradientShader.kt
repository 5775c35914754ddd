/*
 * Describes a linear gradient by its colors, optional stops, two packed endpoints and a tile mode,
 * and builds an Android LinearGradient for a given size when drawn. An endpoint coordinate of
 * positive infinity stands for the far edge of that size, so one instance fits any size. equals,
 * hashCode and toString all work from the same five fields.
 */
package graphics.shader

import android.graphics.LinearGradient
import android.graphics.Shader
import androidx.compose.ui.graphics.a_2
import geometry.PackedOffset
import geometry.ValueBox
import hashing.HashHelpers
import util.ContextUtils

class LinearGradientShader(
    val colors: List<ComposeColorValue>,
    val stops: ArrayList<Float>?,
    val start: Long,
    val end: Long,
    val tileMode: Int
) : ShaderBrush() {

    override fun createShader(size: Long): Shader {
        // An infinite coordinate resolves to the size's width or height: a start of (0, +inf) on a
        // 100×40 size becomes (0, 40).
        val resolvedStartX = if (PackedOffset.x(start) == Float.POSITIVE_INFINITY) {
            ValueBox.width(size)
        } else {
            PackedOffset.x(start)
        }
        val resolvedStartY = if (PackedOffset.y(start) == Float.POSITIVE_INFINITY) {
            ValueBox.height(size)
        } else {
            PackedOffset.y(start)
        }
        val resolvedEndX  = if (PackedOffset.x(end) == Float.POSITIVE_INFINITY) {
            ValueBox.width(size)
        } else {
            PackedOffset.x(end)
        }
        val resolvedEndY = if (PackedOffset.y(end) == Float.POSITIVE_INFINITY) {
            ValueBox.height(size)
        } else {
            PackedOffset.y(end)
        }
        val transformedStart: Long = ContextUtils.offsetOf(resolvedStartX, resolvedStartY)
        val transformedEnd = ContextUtils.offsetOf(resolvedEndX, resolvedEndY)
        // Checks colors against stops before either array is built.
        AvailableClientsContinuation.validate(colors, stops)

        return LinearGradient(
            PackedOffset.x(transformedStart),
            PackedOffset.y(transformedStart),
            PackedOffset.x(transformedEnd),
            PackedOffset.y(transformedEnd),
            IntArray(colors.size) { a_2.z(colors[it].value) },
            AvailableClientsContinuation.resolvePositions(stops, colors),
            a_2.y(tileMode)
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LinearGradientShader) return false

        if (colors != other.colors) return false
        if (stops != other.stops) return false
        if (!PackedOffset.equal(start, other.start)) return false
        if (!PackedOffset.equal(end, other.end)) return false
        return ExtraEntry.equal(this.tileMode, other.tileMode)
    }

    override fun hashCode(): Int {
        var result = colors.hashCode() * 31
        // A null stops list hashes as 0, which matches equals, where two null lists compare equal.
        result = (result + (stops?.hashCode() ?: 0)) * 31
        result = HashHelpers.mixLong(start, result, 31)
        result = HashHelpers.mixLong(end, result, 31)
        return tileMode.hashCode() + result
    }

    override fun toString(): String {
        // An endpoint that ContextUtils.isSpecified rejects is left out of the text together with
        // its separator.
        val startValue = if (ContextUtils.isSpecified(start)) "start=${PackedOffset.describe(start)}, " else ""
        val endValue = if (ContextUtils.isSpecified(end)) "end=${PackedOffset.describe(end)}, " else ""
        return "LinearGradient(" +
            "colors=$colors, " +
            "stops=$stops, " +
            startValue +
            endValue +
            "tileMode=${ExtraEntry.describe(this.tileMode)})"
    }
}
