/*
 * Maps Option keys to set values; lookups fall back to each Option's default, and digesting hands
 * every entry's key bytes and value to that Option's updater. Equality and hash come from the map
 * alone.
 */
package app.image;

import arraymap.IndexedHashMap;
import cache.HashCachingMap;

import java.security.MessageDigest;

public final class Options implements Key {
    public final HashCachingMap map = new HashCachingMap(0);

    public Object getOption(Option option) {
        IndexedHashMap map1 = this.map;
        // Absent keys yield the default; present ones return the stored value.
        if (!map1.containsKey(option)) {
            return option.defaultValue;
        }
        return map1.get(option);
    }

    @Override
    public void updateDigest(MessageDigest messageDigest) {
        for (int i = 0; i < map.size; i++) {
            Option option = (Option) map.keyAt(i);
            // This is the stored value despite its name, not the Option's default.
            Object defaultValue = map.valueAt(i);
            KeyUpdater updater = option.updater;

            if (option.keyBytes == null) {
                option.keyBytes = option.key.getBytes(CHARSET);
            }
            updater.update(option.keyBytes, defaultValue, messageDigest);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Options) {
            Options other = (Options) o;
            return map.equals(other.map);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return map.hashCode();
    }

    @Override
    public String toString() {
        return "Options{" + "values=" + map + '}';
    }
}
