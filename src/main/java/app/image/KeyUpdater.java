package app.image;

import java.security.MessageDigest;

/**
 * Called once per stored option in Options.updateDigest, with the option's cached UTF-8 key bytes.
 */
public interface KeyUpdater {
    /** Digests the key-value pair. */
    void update(byte[] keyBytes, Object value, MessageDigest messageDigest);
}
