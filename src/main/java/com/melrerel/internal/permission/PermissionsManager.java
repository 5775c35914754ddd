package com.melrerel.internal.permission;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Asks the user for runtime permissions from an activity and reports each one as granted, denied,
 * or permanently denied (1) when the system will not ask again.
 */
public class PermissionsManager {

    public static int osVersion = Build.VERSION.SDK_INT;

    private final FragmentActivity activity;
    private final PermissionsCallback callback;
    private final ActivityResultLauncher<String[]> launcher;

    public PermissionsManager(FragmentActivity activity, PermissionsCallback callback) {
        this.activity = activity;
        this.callback = callback;
        // Registered with the activity's result registry directly, so a request also works after
        // the activity has started.
        this.launcher = activity.getActivityResultRegistry().register("melrerel_permissions_" + System.identityHashCode(this),
                new ActivityResultContracts.RequestMultiplePermissions(), result -> onResult(result));
    }

    private void onResult(Map<String, Boolean> result) {
        Map<String, Integer> permissionsResult = new HashMap<>();
        for (Map.Entry<String, Boolean> entry : result.entrySet()) {
            int state;
            if (Boolean.TRUE.equals(entry.getValue())) {
                state = PackageManager.PERMISSION_GRANTED;
            } else if (activity.shouldShowRequestPermissionRationale(entry.getKey())) {
                state = PackageManager.PERMISSION_DENIED;
            } else {
                state = 1;
            }
            permissionsResult.put(entry.getKey(), state);
        }
        if (callback != null) {
            callback.onPermissionsResult(permissionsResult);
        }
    }

    public void requestPermissions(List<String> permissions) {
        launcher.launch(permissions.toArray(new String[0]));
    }

    /**
     * Opens this app's system settings page, where permanently denied permissions can be granted.
     */
    public void openPermissionSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
