/*
 * Encodes the first length bytes of data as hex by looking each nibble up in hexEncoder's
 * encodingTable and collecting the output in a growing byte stream. The result is twice length
 * bytes long, and a length of zero or less returns an empty array.
 */
package app.codec;

import java.io.ByteArrayOutputStream;

import org.bouncycastle.util.encoders.EncoderException;

import app.coroutines.ApiDispatcher;

public abstract class HexCodec {
    public static final ApiDispatcher hexEncoder = new ApiDispatcher();

    public static byte[] toHex(int length, byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ApiDispatcher encoder = hexEncoder;

            // Each input byte becomes two hex digits; input is written in chunks of 36 bytes.
            byte[] buffer = new byte[72];
            int index = 0;
            while (length > 0) {
                int size = Math.min(36, length);
                int end = index + size;
                int i = 0;
                while (index < end) {
                    // Masking turns the signed byte into 0..255; 0xAB gives 171, whose high nibble
                    // 10 and low nibble 11 index the table in that order.
                    int value = data[index] & 0xFF;
                    int i2 = i + 1;
                    buffer[i] = ((byte[]) encoder.encodingTable)[value >>> 4];
                    i += 2;
                    buffer[i2] = ((byte[]) encoder.encodingTable)[value & 0xF];
                    index++;
                }
                out.write(buffer, 0, i);
                length -= size;
                index = end;
            }
            return out.toByteArray();
        } catch (Exception e) {
            throw new EncoderException("exception encoding Hex string: " + e.getMessage(), e);
        }
    }
}
