package app.analytics;

import android.content.Context;

public final class AppContextHolder {
    /** Application context. */
    public final Context context;

    public AppContextHolder(Context context) {
        app.common.ApiUrls.checkNotNull(context);
        Context applicationContext = context.getApplicationContext();
        app.common.ApiUrls.checkNotNull(applicationContext);
        this.context = applicationContext;
    }
}
