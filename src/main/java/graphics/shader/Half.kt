/*
 * Packs 32-bit floats into 16-bit half-precision bit patterns and unpacks them, using only integer
 * operations on the sign, exponent and mantissa fields. toHalf rounds on the highest dropped
 * mantissa bit, sends values too large to infinity and values too small to signed zero. toFloat
 * widens each field back and decodes subnormals through SubnormalBias.
 */
package graphics.shader

/** Conversions between 32-bit floats and half-precision 16-bit values. */
abstract class Half : Comparable<Half> {

    companion object {
        /** 0.5f, subtracted when decoding subnormal half values. */
        @JvmField
        val SubnormalBias: Float = Float.fromBits(1056964608)

        init {
            toHalf(1.0f)
            toHalf(-1.0f)
        }

        /** Converts a float to half-precision format. */
        @JvmStatic
        fun toHalf(value: Float): Short {
            val bits = value.toRawBits()
            val sign = bits ushr 31
            var exponent = (bits ushr 23) and 0xff
            val mantissa = 0x7fffff and bits
            var outExponent = 31
            var outMantissa = 0
            val result: Int
            // Float exponent 255 means infinity or NaN, and both keep exponent 31; a NaN gets
            // mantissa 512 so it does not collapse into infinity.
            if (exponent == 255) {
                if (mantissa != 0) {
                    outMantissa = 512
                }
                result = (sign shl 15) or (outExponent shl 10) or outMantissa
            } else {
                // Rebiases from the float bias of 127 to the half bias of 15: for 1.0f, 127 - 112
                // = 15, which gives 0x3C00.
                exponent -= 112
                if (exponent >= 31) {
                    outExponent = 31
                    // outMantissa is still 0 here, so overflow gives signed infinity.
                    result = (sign shl 15) or (outExponent shl 10) or outMantissa
                } else if (exponent <= 0) {
                    if (exponent >= -10) {
                        // Subnormal range: the implicit leading 1 is restored and shifted down. At
                        // exponent 0 (2^-15), 0x800000 >> 1 >> 13 = 512, which is 512 × 2^-24.
                        val shifted = (0x800000 or mantissa) shr (1 - exponent)
                        outExponent = 0
                        outMantissa = (if ((shifted and 0x1000) != 0) shifted + 8192 else shifted) shr 13
                    } else {
                        outExponent = 0
                    }
                    result = (sign shl 15) or (outExponent shl 10) or outMantissa
                } else {
                    outMantissa = mantissa shr 13
                    // Bit 12 is the highest bit dropped by shr 13. Adding 1 to the packed exponent
                    // and mantissa lets a full mantissa carry into the exponent.
                    if ((bits and 0x1000) != 0) {
                        // Rounds up into the next representable value.
                        result = (((exponent shl 10) or outMantissa) + 1) or (sign shl 15)
                    } else {
                        outExponent = exponent
                        result = (sign shl 15) or (outExponent shl 10) or outMantissa
                    }
                }
            }
            return result.toShort()
        }

        /** Converts a half-precision value to float. */
        @JvmStatic
        fun toFloat(half: Short): Float {
            val value = half.toInt()
            val sign = 0x8000 and value
            var exponent = ((0xffff and value) ushr 10) and 0x1f
            val mantissa = value and 0x3ff
            var outMantissa: Int
            if (exponent == 0) {
                if (mantissa != 0) {
                    // Adding the 10-bit mantissa m to SubnormalBias's bit pattern gives 0.5 +
                    // m·2^-24, and subtracting 0.5 leaves m·2^-24; for example, m = 1 gives 2^-24.
                    val subnormal = Float.fromBits(mantissa + 1056964608) - SubnormalBias
                    return if (sign != 0) -subnormal else subnormal
                }
                exponent = 0
                outMantissa = 0
            } else {
                outMantissa = mantissa shl 13
                if (exponent == 31) {
                    exponent = 255
                    if (outMantissa != 0) {
                        // Setting the top mantissa bit keeps a NaN a NaN after widening.
                        outMantissa = outMantissa or 0x400000
                    }
                } else {
                    exponent += 112
                }
            }
            // shl 16 moves the half's sign from bit 15 to float bit 31.
            val bits = (exponent shl 23) or (sign shl 16) or outMantissa
            return Float.fromBits(bits)
        }
    }
}
