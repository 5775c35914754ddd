/*
 * A readable source backed by a Buffer2 that doubles as a NIO ReadableByteChannel. It offers
 * whole-value reads of bytes, byte strings, strings, shorts, ints and longs, byte-count checks
 * through require and request, skipping, selection against a SegmentList of options, and peeking.
 */
package app.io;

import java.io.EOFException;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

public interface BufferedSource extends Source, ReadableByteChannel {
    public Buffer2 buffer();

    public boolean exhausted();

    public void require(long byteCount);

    public boolean request(long byteCount);

    public byte readByte();

    public ByteString readByteString();

    public ByteString readByteString(long byteCount);

    public int select(SegmentList options);

    public byte[] readByteArray();

    public void readFully(byte[] sink) throws EOFException;

    public void readFully(Buffer2 sink, long byteCount) throws EOFException;

    public long readAll(Sink sink);

    /**
     * Only some reads declare EOFException; readByte, readInt, Z and both readByteString forms
     * declare none, so Java callers need not catch it for them.
     */
    public String Y() throws EOFException;

    public String readUtf8(long byteCount) throws EOFException;

    public short readShort() throws EOFException;

    public short e0() throws EOFException;

    public int readInt();

    public int Z();

    public long readLong() throws EOFException;

    public long E() throws EOFException;

    public long h0() throws EOFException;

    public long p0() throws EOFException;

    public void skip(long byteCount) throws EOFException;

    public long X(ByteString bytes);

    public boolean rangeEquals(long offset, ByteString bytes);

    public BufferedSourceWrapper peek();

    public SourceAdapter q0();

    public String readString(Charset charset);
}
