/*
 * Keeps its own copy of a byte array, made when constructed.
 */
package app.bytes;

public final class ImmutableBytes {

    public final byte[] bytes;

    public ImmutableBytes(byte[] bytes) {
        this.bytes = new byte[bytes.length];
        System.arraycopy(bytes, 0, this.bytes, 0, bytes.length);
    }

}
