/*
 * Stand-in for AppsFlyer's licence-verification add-on (com.appsflyer.lvl, which Maven does not serve). The
 * AppsFlyer SDK asks it, when the Application starts the SDK, whether Google Play licenses this install. A
 * licence server can't be had here, so the check always refuses: the listener hears a failure.
 */
package com.appsflyer.lvl;

import android.content.Context;

public final class AppsFlyerLVL {

    /** What the SDK hands in to hear the answer. */
    public interface resultListener {
        void onLvlResult(String signedData, String signature);

        void onLvlFailure(Exception error);
    }

    private AppsFlyerLVL() {
    }

    public static void checkLicense(long nonce, Context context, resultListener listener) {
        listener.onLvlFailure(new Exception("no licence server: the install is not licensed"));
    }
}
