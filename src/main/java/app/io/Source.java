/*
 * Okio-style source: read fills an okio.Buffer for a byteCount and returns a long.
 */
package app.io;

import java.io.Closeable;
import okio.Timeout;

public interface Source extends Closeable {
    public long read(okio.Buffer sink, long byteCount);

    public Timeout timeout();
}
