/*
 * Thin wrappers over Context: one returns a new context carrying the given attribution tag, the
 * other reads the tag a context carries.
 */
package app.media;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Attribution tag helpers for {@link Context}.
 */
public abstract class AttributionContextUtil {

    @NonNull
    public static Context withAttributionTag(@NonNull Context context, String tag) {
        return context.createAttributionContext(tag);
    }

    public static String getAttributionTag(@NonNull Context context) {
        return context.getAttributionTag();
    }
}
