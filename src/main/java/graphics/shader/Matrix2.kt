/*
 * Treats a 16-float array as a 4x4 matrix in column-major order, where indices 12 and 13 hold the
 * translation and indices 3, 7 and 15 feed the perspective divide. The companion functions change
 * raw arrays in place: a caller gets an array from identity, changes it with multiply or
 * translate, then maps points or rects through it. The class itself only wraps an array for
 * content equality and printing.
 */
package graphics.shader

import androidx.compose.ui.graphics.a_2
import geometry.MutableBounds
import geometry.PackedOffset
import kotlin.math.max
import kotlin.math.min
import kotlin.text.trimMargin
import util.ContextUtils

class Matrix2(val values: FloatArray) {

    override fun equals(other: Any?): Boolean {
        return other is Matrix2 && values.contentEquals(other.values)
    }

    override fun hashCode(): Int {
        return values.contentHashCode()
    }

    override fun toString(): String {
        // Prints the array in index order, four values per row, so each printed row is one column
        // of the layout. trimMargin strips the leading bar of each line.
        return """
            |${values[0]} ${values[1]} ${values[2]} ${values[3]}|
            |${values[4]} ${values[5]} ${values[6]} ${values[7]}|
            |${values[8]} ${values[9]} ${values[10]} ${values[11]}|
            |${values[12]} ${values[13]} ${values[14]} ${values[15]}|
        """.trimMargin()
    }

    companion object {
        /** Creates an identity 4x4 matrix. */
        @JvmStatic
        fun identity(): FloatArray = floatArrayOf(
            1f, 0f, 0f, 0f,
            0f, 1f, 0f, 0f,
            0f, 0f, 1f, 0f,
            0f, 0f, 0f, 1f
        )

        /** Sets all values in the matrix to identity. */
        @JvmStatic
        fun setIdentity(matrix: FloatArray) {
            for (c in 0..3) {
                for (r in 0..3) {
                    // Index c * 4 + r addresses column c, row r; only the four diagonal cells get
                    // 1.
                    matrix[c * 4 + r] = if (c == r) 1.0f else 0.0f
                }
            }
        }

        /** Multiplies two matrices. The result is written to [lhs]. */
        @JvmStatic
        fun multiply(lhs: FloatArray, rhs: FloatArray) {
            // Every a_2.j call reads lhs, so all sixteen results are held in locals first. Writing
            // them into lhs as they are produced would feed half-updated values into the later
            // calls.
            val x0 = a_2.j(0, 0, lhs, rhs)
            val x1 = a_2.j(0, 1, lhs, rhs)
            val x2 = a_2.j(0, 2, lhs, rhs)
            val x3 = a_2.j(0, 3, lhs, rhs)

            val y0 = a_2.j(1, 0, lhs, rhs)
            val y1 = a_2.j(1, 1, lhs, rhs)
            val y2 = a_2.j(1, 2, lhs, rhs)
            val y3 = a_2.j(1, 3, lhs, rhs)

            val z0 = a_2.j(2, 0, lhs, rhs)
            val z1 = a_2.j(2, 1, lhs, rhs)
            val z2 = a_2.j(2, 2, lhs, rhs)
            val z3 = a_2.j(2, 3, lhs, rhs)

            val w0 = a_2.j(3, 0, lhs, rhs)
            val w1 = a_2.j(3, 1, lhs, rhs)
            val w2 = a_2.j(3, 2, lhs, rhs)
            val w3 = a_2.j(3, 3, lhs, rhs)

            lhs[0] = x0
            lhs[1] = x1
            lhs[2] = x2
            lhs[3] = x3
            lhs[4] = y0
            lhs[5] = y1
            lhs[6] = y2
            lhs[7] = y3
            lhs[8] = z0
            lhs[9] = z1
            lhs[10] = z2
            lhs[11] = z3
            lhs[12] = w0
            lhs[13] = w1
            lhs[14] = w2
            lhs[15] = w3
        }

        /** Translates the transform by ([x], [y]). */
        @JvmStatic
        fun translate(matrix: FloatArray, x: Float, y: Float) {
            // Sets the last column to the matrix times (x, y, 0, 1), which right-multiplies by a
            // translation. On identity, translate(m, 5, 3) leaves 5 and 3 at indices 12 and 13.
            val newX = matrix[0] * x + matrix[4] * y + matrix[8] * 0f + matrix[12]
            val newY = matrix[1] * x + matrix[5] * y + matrix[9] * 0f + matrix[13]
            val newZ = matrix[2] * x + matrix[6] * y + matrix[10] * 0f + matrix[14]
            val newW = matrix[3] * x + matrix[7] * y + matrix[11] * 0f + matrix[15]

            matrix[12] = newX
            matrix[13] = newY
            matrix[14] = newZ
            matrix[15] = newW
        }

        /** Maps the packed point [offset] given a 4x4 [matrix]. */
        @JvmStatic
        fun mapPoint(offset: Long, matrix: FloatArray): Long {
            val x = PackedOffset.x(offset)
            val y = PackedOffset.y(offset)
            // This is the reciprocal of the homogeneous w, which is 1 for an affine matrix.
            var z = 1 / (x * matrix[3] + y * matrix[7] + matrix[15])
            // A zero w would make every coordinate infinite, so the scale becomes 0 and the point
            // maps to (0, 0).
            if (z.isInfinite() || z.isNaN()) z = 0f
            // With the translated identity above, the point (1, 2) maps to (6, 5).
            val resultX = (x * matrix[0] + y * matrix[4] + matrix[12]) * z
            val resultY = (x * matrix[1] + y * matrix[5] + matrix[13]) * z
            return ContextUtils.offsetOf(resultX, resultY)
        }

        /**
         * Maps the [rect] according to the provided [matrix] and sets the values of [rect] to the
         * values of the rect computed to entirely contain the matrix transformed rect.
         */
        @JvmStatic
        fun mapRect(matrix: FloatArray, rect: MutableBounds) {
            // All four corners are mapped because rotation or perspective can move any corner to
            // an extreme. Their min and max form the bounding box, which is written back into
            // rect.
            val p1 = mapPoint(ContextUtils.offsetOf(rect.left, rect.top), matrix)
            val p2 = mapPoint(ContextUtils.offsetOf(rect.left, rect.bottom), matrix)
            val p3 = mapPoint(ContextUtils.offsetOf(rect.right, rect.top), matrix)
            val p4 = mapPoint(ContextUtils.offsetOf(rect.right, rect.bottom), matrix)
            rect.left = min(min(PackedOffset.x(p1), PackedOffset.x(p2)), min(PackedOffset.x(p3), PackedOffset.x(p4)))
            rect.top = min(min(PackedOffset.y(p1), PackedOffset.y(p2)), min(PackedOffset.y(p3), PackedOffset.y(p4)))
            rect.right = max(max(PackedOffset.x(p1), PackedOffset.x(p2)), max(PackedOffset.x(p3), PackedOffset.x(p4)))
            rect.bottom = max(max(PackedOffset.y(p1), PackedOffset.y(p2)), max(PackedOffset.y(p3), PackedOffset.y(p4)))
        }
    }
}
