/*
 * Requests runtime permissions from any Context by starting a dedicated PermissionActivity, which
 * runs the request through a PermissionsManager and passes the result map to a callback kept in a
 * static field. Because that field is static, only one request is tracked at a time: calling
 * requestPermissions again before a result arrives replaces the stored callback. After delivering
 * a result, the activity clears the callback and finishes. One shared instance is reached through
 * getInstance, and openAppSystemSettings opens the app's system details screen.
 */
package com.melrerel.internal.permission;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class PermissionHelper {
    private static final String ACTION_REQUEST_PERMISSION = "request_permission";

    private static PermissionsCallback permissionsCallback;

    private PermissionHelper(){ }

    public void requestPermissions(Context context, List<String> permissions, PermissionsCallback callback){
        Intent action = new Intent(context, PermissionActivity.class);
        action.setAction(ACTION_REQUEST_PERMISSION);
        // PermissionActivity acts only on intents whose package equals the app's own, so setting
        // it here is required for the request to run.
        action.setPackage(context.getPackageName());
        permissionsCallback = callback;
        // The list is copied into an ArrayList because putStringArrayListExtra accepts only that
        // type.
        ArrayList<String> list = new ArrayList<>(permissions);
        action.putStringArrayListExtra(PermissionActivity.PERMISSIONS_KEY, list);
        context.startActivity(action);
    }

    public void openAppSystemSettings(Context context) {
        // The package URI tells the settings screen which app's details page to show.
        Uri uri = Uri.fromParts("package",
                context.getPackageName(), null);
        final Intent settingsIntent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        settingsIntent.addCategory(Intent.CATEGORY_DEFAULT);
        // NEW_TASK allows starting from a context that is not an activity; NO_HISTORY and
        // EXCLUDE_FROM_RECENTS keep the settings screen out of the back stack and the recents
        // list.
        settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        settingsIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        settingsIntent.setData(uri);
        context.startActivity(settingsIntent);
    }

    public static class PermissionActivity extends FragmentActivity {
        public static final String PERMISSIONS_KEY = "permissions";


        /**
         * Handles the intent only if it is non-null, carries a package matching this app and has a
         * known action; otherwise it is ignored.
         */
        private void handleAction() {
            Intent intent = getIntent();
            String packageName = intent != null? intent.getPackage() : null;
            String action = intent != null? intent.getAction() : null;
            Bundle extras = intent != null? intent.getExtras() : null;
            if (intent != null && packageName != null && action != null && Objects.equals(getPackageName(), packageName) ){
                switch (action) {
                    case ACTION_REQUEST_PERMISSION:
                        handlePermissionRequest(extras);
                        break;
                }
            }
        }

        private void handlePermissionRequest(Bundle bundle){
            if (bundle == null){
                return;
            }
            ArrayList<String> manifestPermissions = bundle.getStringArrayList(PERMISSIONS_KEY);
            // If no callback is stored, for example after one was cleared, no request is made.
            PermissionsCallback callback = getPermissionsCallback();
            if (callback != null) {
                // The manager reports its result to this activity, which forwards it to the static
                // callback.
                PermissionsManager manager = new PermissionsManager(this, result -> onPermissionsResult(result));
                manager.requestPermissions(manifestPermissions);
            }
        }

        private void onPermissionsResult(Map<String, Integer> permissionsResult){
            // The callback is read again at delivery time, so whichever callback is stored now
            // receives the result. It is then cleared, and the activity closes.
            PermissionHelper.getPermissionsCallback().onPermissionsResult(permissionsResult);
            PermissionHelper.clearPermissionsCallback();
            finish();
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            handleAction();
        }

        @Override
        public void onNewIntent(Intent intent) {
            super.onNewIntent(intent);
            // An already running instance receives its new intent here instead of in onCreate, so
            // the request is handled in both places.
            handleAction();
        }
    }

    public static PermissionHelper getInstance(){
        return InstanceHolder.getInstance();
    }
    public static PermissionsCallback getPermissionsCallback(){
        return permissionsCallback;
    }

    public static void clearPermissionsCallback(){
        permissionsCallback = null;
    }

    /**
     * The instance is created when this holder class is first initialized, which happens on the
     * first getInstance call; JVM class initialization makes that creation happen only once.
     */
    public static final class InstanceHolder{
        private static final PermissionHelper instance = new PermissionHelper();

        private InstanceHolder(){ }

        public static PermissionHelper getInstance(){
            return instance;
        }
    }

}
