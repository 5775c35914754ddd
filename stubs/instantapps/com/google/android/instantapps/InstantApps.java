package com.google.android.instantapps;

import android.content.Context;

/**
 * Stand-in for Google Play's Instant Apps client library (com.google.android.instantapps:instantapps is not
 * served here), which stripe-android calls when it builds its payment controller. Only the member it calls:
 * whether this app runs as an instant app, answered by the platform's own PackageManager.
 */
public final class InstantApps {
    private InstantApps() {
    }

    public static boolean isInstantApp(Context context) {
        return context.getPackageManager().isInstantApp();
    }
}
