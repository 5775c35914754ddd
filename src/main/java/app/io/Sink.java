package app.io;

import java.io.Closeable;
import java.io.Flushable;

/**
 * flush and close are redeclared without throws, so implementations may not throw checked
 * IOException from them.
 */
public interface Sink extends Closeable, Flushable {
    public void write(Buffer2 source, long byteCount);

    @Override
    public void flush();

    public Timeout timeout();

    @Override
    public void close();
}
