/*
 * Holds base64 text and builds unpadded base64 from raw bytes. encode packs the input into 24-bit
 * groups and turns each 6-bit digit into one output byte through ViewModelFactory.encodeDigit. A
 * trailing 1 or 2 bytes become 2 or 3 digits, with no '=' fill.
 */
package app.encoding;

import util.ViewModelFactory;

/**
 * A {@link Base64Value} subtype; {@link #encode(byte[])} produces
 * Base64 text without padding.
 */
public final class Base64Text extends Base64Value {

    public Base64Text(String value) {
        super(value);
    }

    public static Base64Text wrap(String base64Value) {
        // Unlike the constructor, which throws on null through Base64Value, this maps null to
        // null.
        return base64Value == null
                ? null
                : new Base64Text(base64Value);
    }

    /**
     * Converts the bytes to base64 without padding.
     *
     * @param bytes   The bytes being encoded; null is treated as empty
     * @return        The base64-encoded value
     */
    public static Base64Text encode(byte[] bytes) {
        String v;
		int bytesLength = (bytes != null) ? bytes.length : 0;
        if (bytesLength == 0)
        {
            v = "";
        }
        else
        {
			int chunkCount = bytesLength / 3;
			int remaining = bytesLength - (3 * (bytesLength / 3));
			// Each full 3-byte chunk needs 4 digits, and a tail of r bytes needs r + 1. For
			// example, 5 bytes give chunkCount 1 and a tail of 2, so the size is 4 + 3 = 7.
			int size = (bytesLength == 0) ? 0 : (4 * chunkCount) + ((bytesLength % 3 != 0) ? (bytesLength % 3) + 1 : 0);
			
            byte[] encodedBytes = new byte[size];
            int byteIndex2 = 0;
            int base64Index = 0;
            
            for (int chunkIndex = 0; chunkIndex < chunkCount; ++chunkIndex)
            {
                // The & 255 drops the sign extension of Java bytes, so the three shifts fill bits
                // 23..0 without overlap.
                int chunk = ((int)bytes[byteIndex2++] & 255) << 16;
                chunk |= ((int)bytes[byteIndex2++] & 255) << 8;
                chunk |= (int)bytes[byteIndex2++] & 255;
                encodedBytes[base64Index++] = ViewModelFactory.encodeDigit(chunk >>> 18 & 63);
                encodedBytes[base64Index++] = ViewModelFactory.encodeDigit(chunk >>> 12 & 63);
                encodedBytes[base64Index++] = ViewModelFactory.encodeDigit(chunk >>> 6 & 63);
                encodedBytes[base64Index++] = ViewModelFactory.encodeDigit(chunk & 63);
            }

            if (remaining > 0)
            {
                // The tail is laid out as 18 bits. The first byte fills bits 17..10 and a second
                // byte fills bits 9..2, leaving the low 2 bits zero. A single 0xFF gives 0x3FC00,
                // which yields digits 63 and 48.
                int chunk = ((int)bytes[byteIndex2++] & 255) << 10;
                int extra;
                if (remaining == 2)
                {
                    extra = ((int)bytes[byteIndex2++] & 255) << 2;
                }
                else
                {
                    extra = 0;
                }
                chunk |= extra;
                if (remaining == 2)
                {
                    // No mask is needed here, since chunk has at most 18 bits and the shift leaves
                    // 6.
                    encodedBytes[base64Index++] = ViewModelFactory.encodeDigit(chunk >> 12);
                    encodedBytes[base64Index++] = ViewModelFactory.encodeDigit(chunk >>> 6 & 63);
                    encodedBytes[base64Index++] = ViewModelFactory.encodeDigit(chunk & 63);
                }
                else
                {
                    encodedBytes[base64Index++] = ViewModelFactory.encodeDigit(chunk >> 12);
                    encodedBytes[base64Index++] = ViewModelFactory.encodeDigit(chunk >>> 6 & 63);
                }
            }
            v = new String(encodedBytes, Charsets2.UTF8);
        }
        return new Base64Text(v);
    }

    @Override
    public final boolean equals(Object o) {
        // Only another Base64Text with the same text compares equal.
        return ((o instanceof Base64Text) &&
                value.equals(o.toString()));
    }
}
