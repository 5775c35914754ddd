package app.io;

import java.io.Closeable;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A reference-counted handle. close releases the resource only when no stream is open at that
 * moment.
 */
public abstract class FileHandle implements Closeable {
    public boolean closed;
    public int openStreamCount;
    public final ReentrantLock lock = new ReentrantLock();

    /**
     * Closes this file handle and releases any system resources held. Already
     * closed file handles are unaffected.
     */
    @Override
    public final void close() {
        Lock lock = this.lock;
        lock.lock();
        try {
            // Repeated calls return here, so close calls doClose at most once.
            if (closed) return; 
            closed = true;
            // Open streams put off the release. closed stays true, so source refuses to open any
            // new stream.
            if (openStreamCount != 0) return; 
        } finally {
            lock.unlock();
        }
        // Runs after the lock is released, so doClose must not expect to hold it.
        doClose();
    }

    /** Subclasses must override this method to release the resource. */
    public abstract void doClose();

    public final long size() throws IOException {
        ReentrantLock lock = this.lock;
        lock.lock();
        try {
            if (!!closed) throw new IllegalStateException("closed".toString());
        } finally {
            lock.unlock();
        }
        // FileHandleSource is the one subclass; the cast throws ClassCastException for any other.
        FileHandleSource handle = (FileHandleSource) this;
        long length;
        synchronized (handle) {
            // kind 0 wraps a RandomAccessFile, any other kind a FileChannel
            switch (handle.getHandleType()) {
                case 0:
                    synchronized (handle) {
                        length = ((RandomAccessFile) handle.getHandle()).length();
                        break;
                    }
                default:
                    synchronized (handle) {
                        length = ((FileChannel) handle.getHandle()).size();
                        break;
                    }
            }
        }
        return length;
    }

    public final PositionedFileSource source(long fileOffset) {
        ReentrantLock lock = this.lock;
        lock.lock();
        try {
            if (!!closed) throw new IllegalStateException("closed".toString());
            // Counted under the same lock as closed, so close sees every source opened before it.
            openStreamCount++;
        } finally {
            lock.unlock();
        }
        return new PositionedFileSource(this, fileOffset);
    }
}
