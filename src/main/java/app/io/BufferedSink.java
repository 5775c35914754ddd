/*
 * A sink holding an okio.Buffer whose write methods each return the sink itself, so calls can be
 * chained; writeAll drains a Source and returns a long.
 */
package app.io;

import java.nio.channels.WritableByteChannel;
import okio.ByteString;

public interface BufferedSink extends Sink, WritableByteChannel {
    public okio.Buffer buffer();

    public BufferedSink D();

    public BufferedSink q();

    public BufferedSink writeByteString(ByteString byteString);

    public BufferedSink writeUtf8(String string);

    public BufferedSink writeUtf8Range(int beginIndex, int endIndex, String string);

    public BufferedSink writeBytes(byte[] source);

    public BufferedSink writeBytesRange(int offset, int byteCount, byte[] source);

    public long writeAll(Source source);

    public BufferedSink r(int value);

    public BufferedSink s(int value);

    public BufferedSink v(int value);

    public BufferedSink z(int value);

    public BufferedSink O(long value);

    public BufferedSink n0(long value);

    /**
     * Redeclared without a throws clause, so callers need not catch the IOException that
     * Flushable.flush would allow.
     */
    @Override void flush();
}
