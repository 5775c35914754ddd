/*
 * Okio-style sink: write takes byteCount bytes from an okio.Buffer; flush and close are redeclared
 * without checked IOException.
 */
package app.io;

import java.io.Closeable;
import java.io.Flushable;
import okio.Timeout;

public interface Sink extends Closeable, Flushable {
    public void write(okio.Buffer source, long byteCount);

    @Override
    public void flush();

    public Timeout timeout();

    @Override
    public void close();
}
