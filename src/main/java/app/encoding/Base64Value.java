/*
 * Wraps a non-null base64 string and treats it like a String value. decode turns it back into
 * bytes, reading both the standard and URL-safe alphabets and skipping other characters.
 * toBigInteger reads those bytes as an unsigned number, while equality and hashing go by the text
 * alone.
 */
package app.encoding;

import util.ViewModelFactory;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.Arrays;

/**
 * Analogous to String, but specifying that the value
 * must be in Base64.
 */
public class Base64Value implements Serializable {

    private static final long serialVersionUID = 1L;

    /** The base64 value. Never null */
    public final String value;

    /**
     * @param value A non-null base64 value
     */
    public Base64Value(String value) {
        // Rejecting null here keeps value non-null for decode, hashCode and toString.
        if (value == null)
            throw new IllegalArgumentException(
                    "The Base64 value must not be null");
        this.value = value;
    }

    // Decodes both the standard and the URL-safe alphabet; any other character is skipped.
    public final byte[] decode() {
        if (value == null || value.isEmpty()) {
            return new byte[0];
        }
        else {
            byte[] bytes = value.getBytes(Charsets2.UTF8);
            int len = bytes.length;
            // The upper bound is 6 bits per input byte divided by 8, so 8 characters give 6. The
            // product is computed as a long so it cannot overflow before the int check below.
            long outLength = len * 6L >> 3;
            int outSize = (int) outLength;
            if (outSize != outLength) {
                throw new IllegalArgumentException(
                        outLength + " cannot be cast to int without changing its value.");
            }
            byte[] out = new byte[outSize];
            int d = 0;
            // Each outer pass gathers up to 4 accepted digits into the 24-bit value v. Skipped
            // characters do not count toward the 4.
            for (int i = 0; i < bytes.length; ) {
                int r = 0;
                int v = 0;
                while (r < 4 && i < len) {
                    byte b = bytes[i++];
                    int letter =
                            ViewModelFactory.greaterThan(b, 64) & ViewModelFactory.lessThan(
                                    b,
                                    91
                            );
                    int letterLc =
                            ViewModelFactory.greaterThan(b, 96) & ViewModelFactory.lessThan(
                                    b,
                                    123
                            );
                    int number =
                            ViewModelFactory.greaterThan(b, 47) & ViewModelFactory.lessThan(
                                    b,
                                    58
                            );
                    int separator =
                            ViewModelFactory.equalTo(b, 45) |
                            ViewModelFactory.equalTo(b, 43);
                    int separator2 =
                            ViewModelFactory.equalTo(b, 95) |
                            ViewModelFactory.equalTo(b, 47);
                    // 'A'..'Z' map to 0..25, 'a'..'z' to 26..51, and '0'..'9' (b + 4) to 52..61.
                    // '-' or '+' map to 62, and '_' or '/' to 63. Any byte outside these sets
                    // yields -1.
                    int c = ViewModelFactory
                            .select(letter, b - 'A', 0)
                            | ViewModelFactory.select(letterLc, b - 'a' + 26, 0)
                            | ViewModelFactory.select(number, b + 4, 0)
                            | ViewModelFactory.select(separator, 62, 0)
                            | ViewModelFactory.select(separator2, 63, 0)
                            | ViewModelFactory.select(
                                    letter | letterLc | number |
                                    separator | separator2,
                                    0,
                                    -1
                            );
                    if (c >= 0)  {
                        // Digit r lands at bits 23-6r..18-6r, so the first digit fills the top 6
                        // bits of v.
                        v |= c << (18 - r * 6);
                        r++;
                    }
                }
                // r digits give r - 1 bytes, and a lone digit gives none. For example, "QQ" is 16
                // and 16, giving v = 0x410000, so one byte 0x41 is written.
                if (r >= 2) {
                    out[d++] = (byte) (v >> 16);
                    if (r >= 3) {
                        out[d++] = (byte) (v >> 8);
                        if (r >= 4) {
                            out[d++] = (byte) v;
                        }
                    }
                }
            }
            // out was sized for every input byte, so skipped characters and a short tail leave
            // unused room that is trimmed to d.
            return Arrays.copyOf(out, d);
        }
    }

    public final BigInteger toBigInteger() {
        // Signum 1 reads the bytes as a non-negative big-endian number, so empty text gives zero.
        return new BigInteger(1, decode());
    }

    @Override
    public boolean equals(Object o) {
        return ((o instanceof Base64Value) &&
                value.equals(o.toString()));
    }

    @Override
    public final int hashCode() {
        // Hashing the text matches equals, which also compares text.
        return value.hashCode();
    }

    @Override
    public final String toString() {
        return value;
    }

}
