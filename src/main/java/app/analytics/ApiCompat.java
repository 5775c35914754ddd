/*
 * Thin static wrappers that each forward to one newer Android platform API: SDK extension version
 * queries, key-generation user-authentication parameters, the shortcut cached check and query, and
 * building a WindowInsetsAnimation. None of them checks the running platform version, so callers
 * may invoke a wrapper only where that API exists.
 */
package app.analytics;

import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.ext.SdkExtensions;
import android.security.keystore.KeyGenParameterSpec;
import android.view.WindowInsetsAnimation;
import android.view.animation.Interpolator;

import java.util.List;

public abstract class ApiCompat {
    public static int getExtensionVersion() {
        return SdkExtensions.getExtensionVersion(30);
    }

    public static int getSdkExtensionVersion() {
        return SdkExtensions.getExtensionVersion(1000000);
    }

    public static void setAuthParams(KeyGenParameterSpec.Builder builder, int timeout, int type) {
        builder.setUserAuthenticationParameters(timeout, type);
        return;
    }

    public static void checkCached(ShortcutInfo shortcutInfo) {
        shortcutInfo.isCached();
        return;
    }

    /**
     * Returns the list from getShortcuts for the fixed flag value given here, as an untyped List.
     */
    public static List getShortcuts(ShortcutManager shortcutManager) {
        return shortcutManager.getShortcuts(8);
    }

    public static WindowInsetsAnimation createAnimation(int typeMask, Interpolator interpolator, long durationMillis) {
        return new WindowInsetsAnimation(typeMask, interpolator, durationMillis);
    }
}
