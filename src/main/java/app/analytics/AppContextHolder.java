/*
 * Keeps the application context of the given Context; a null context or a null application context
 * throws at construction.
 */
package app.analytics;

import android.content.Context;

public final class AppContextHolder {
    /** Application context. */
    public final Context context;

    public AppContextHolder(Context context) {
        java.util.Objects.requireNonNull(context);
        Context applicationContext = context.getApplicationContext();
        java.util.Objects.requireNonNull(applicationContext);
        this.context = applicationContext;
    }
}
