/*
 * Sets or clears the launcher icon badge by broadcasting the count together with the package and
 * class of the app's launch activity. removeCount is applyCount with zero, and nothing is sent
 * when the app has no launch activity.
 */
package com.melrerel.internal.badge;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Sets the number on the app's launcher icon through the badge broadcast that launchers with
 * badges listen for.
 */
public class ShortcutBadger {

    public static void applyCount(Context context, int count) {
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName launcherComponent = launchIntent != null ? launchIntent.getComponent() : null;
        if (launcherComponent == null) {
            return;
        }
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        // A negative count is sent as 0; for example, -3 becomes 0.
        intent.putExtra("badge_count", Math.max(count, 0));
        intent.putExtra("badge_count_package_name", launcherComponent.getPackageName());
        intent.putExtra("badge_count_class_name", launcherComponent.getClassName());
        context.sendBroadcast(intent);
    }

    public static void removeCount(Context context) {
        applyCount(context, 0);
    }
}
