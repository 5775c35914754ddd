package app.io;

import java.io.Closeable;

public interface Source extends Closeable {
    /**
     * Declared without throws, so implementations may not throw checked exceptions from read.
     */
    public long read(Buffer2 sink, long byteCount);

    public Timeout timeout();
}
