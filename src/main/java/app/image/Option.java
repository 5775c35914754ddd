/*
 * A named setting with a default value and a KeyUpdater that digests it; equality and hash use
 * only the key string.
 */
package app.image;

import android.text.TextUtils;

import updaters.NoOpUpdater;

public final class Option {
    public static final NoOpUpdater NO_OP_UPDATER = new NoOpUpdater();
    public final String key;
    public final Object defaultValue;
    public final KeyUpdater updater;
    /**
     * UTF-8 key bytes, filled lazily by Options.updateDigest; volatile so other threads see the
     * cached array.
     */
    public volatile byte[] keyBytes;

    /**
     * Takes value before key, the reverse of the constructor, and uses the no-op updater.
     */
    public static Option of(Object value, String key) {
        return new Option(key, value, NO_OP_UPDATER);
    }

    public Option(String key, Object value, KeyUpdater updater) {
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("Must not be null or empty");
        }
        this.key = key;
        this.defaultValue = value;
        this.updater = updater;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Option) {
            Option other = (Option) o;
            return key.equals(other.key);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return "Option{" + "key='" + key + '\'' + '}';
    }
}
