package com.melrerel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import com.melrerel.analytics.Event;
import com.melrerel.internal.Configuration;
import com.melrerel.internal.api.model.PushEvent;
import com.melrerel.internal.badge.ShortcutBadger;
import com.melrerel.internal.inapp.model.InAppStatistics;
import com.melrerel.internal.integration.IntelligenceEvent;
import com.melrerel.internal.logger.Logger;
import com.melrerel.internal.logger.LoggerFactory;
import com.melrerel.internal.permission.PermissionHelper;
import com.melrerel.internal.permission.PermissionsCallback;
import com.melrerel.internal.service.MelrerelServiceAdapter;
import com.melrerel.internal.util.ResultCallback;
import com.melrerel.internal.util.SharedPreferenceUtil;
import com.melrerel.internal.util.Util;
import com.melrerel.internal.push.PushLocalBroadcast;
import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Melrerel {
    private static volatile MelrerelServiceAdapter melrerelServiceAdapter;
    private static Logger log = LoggerFactory.getLogger();
    private static final Object mutex = new Object();

    private static final Melrerel melrerelInstance = new Melrerel();
    private Application application;
    private Class receiver = PushLocalBroadcast.class;

    private Melrerel() {}

    /**
     * Initializes the Melrerel instance with the given application context. The options are read
     * from the stored shared preferences; nothing happens if an application is already set.
     *
     * @param application - The application object
     * @see Melrerel#engage(Application, MelrerelOptions)
     */
    public static synchronized void engage(Application application) {
        if (application == null || (melrerelInstance.application != null)){
            return;
        }
        if(melrerelInstance.isReady()){
            melrerelInstance.application = application;
            return;
        }
        MelrerelOptions options = getOptionsFromConfigurationFile(application);
        if(isValidMelrerelOptions(options))
            engage(application, options);
        else
            log.e("Configuration file not found");
    }
    /**
     * Commence the Melrerel engagement. Has no effect once an application is set.
     *
     * @param application - The application object
     * @param options - The options
     * @see Melrerel#engage(Application)
     */
    public static synchronized void engage(Application application, MelrerelOptions options) {
        if (melrerelInstance.application == null) {
            log.i("Starting Melrerel");
            Configuration configuration = new Configuration(options);
            SharedPreferenceUtil.init(application);
            LoggerFactory.setLogLevel(application, configuration.getUserLogLevel());
            log = LoggerFactory.getLogger();
            melrerelServiceAdapter = MelrerelServiceAdapter.getInstance(application, configuration);
            melrerelInstance.application = application;
            SharedPreferenceUtil.getInstance().setEngageOptions(options);
            try {
                SharedPreferenceUtil.getInstance().setBadgeCount(0);
                ShortcutBadger.removeCount(application);

            } catch (Exception ex) {

            }
        }
    }
    public static MelrerelOptions getOptionsFromConfigurationFile(Application application){
        SharedPreferenceUtil.init(application);
        SharedPreferenceUtil sharedPreferenceUtil =SharedPreferenceUtil.getInstance();
        MelrerelOptions options = new MelrerelOptions();
        options.sdkKey = sharedPreferenceUtil.getSDKKey("");
        options.cepURL = sharedPreferenceUtil.getCEPURL("");
        options.appID = sharedPreferenceUtil.getAppId("");
        options.tenantID = sharedPreferenceUtil.getTenantId("");
        options.onStartRemoveNotifications = sharedPreferenceUtil.getRemove(true);
        options.notificationMode = sharedPreferenceUtil.getNotificationMode();
        options.server = MelrerelOptions.Server.get(sharedPreferenceUtil.getServer());

        return options;
    }
    public static RequestStatus handleRichPush(Context context, Intent intent) {
        return Util.handleRichPush(context, intent);
    }

    /**
     * Returns the singleton instance of Melrerel.
     * @return Melrerel
     */
    public static Melrerel instance() {
        if (melrerelServiceAdapter == null) {
            synchronized (mutex) {
                if (melrerelServiceAdapter == null) {
                    LoggerFactory.getDevLogger().i("Initializing Mapp SDK...");
                    Melrerel.engage(melrerelInstance.application);
                }
            }
        }
        return melrerelInstance;
    }

    private static boolean isValidMelrerelOptions(MelrerelOptions options){
        if(options == null){
            return false;
        }
        if(options.sdkKey.equals("")){
            return false;
        }
        return true;
    }
    public static void removeBadgeNumber(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }

        SharedPreferenceUtil.getInstance().setBadgeCount(0);
        ShortcutBadger.removeCount(context);
    }
    public static void setOrientation(Application application, int orientation) {
        SharedPreferenceUtil.getInstance().setOrientation(orientation);
    }


    /**
     * Adds a listener that will be called when auto init is completed.
     *
     * @param onInitCompletedListener - The listener to be called
     * @see #removeInitListener(OnInitCompletedListener)
     */
    public void addInitListener(OnInitCompletedListener onInitCompletedListener) {
        melrerelServiceAdapter.addInitListener(onInitCompletedListener);
    }

    /**
     * Adds a tag to the current list of device tags.
     *
     * @param tag - the tag to be added
     * @return - {@link RequestStatus#NOT_INITIALIZED} if the SDK is not ready
     */
    public RequestStatus addTag(String tag) {
        if (isReady()) { return melrerelServiceAdapter.addTags(tag); }
        return RequestStatus.NOT_INITIALIZED;
    }

    /**
     * Returns the alias of the device or null if the SDK is not ready.
     */
    public String getAlias() {
        if (isReady()) { return melrerelServiceAdapter.getAlias(); }
        return null;
    }


    public RequestStatus getAliasFromServer(boolean fromServer, GetAliasCallback callback) {
        if (isReady()) { return melrerelServiceAdapter.getAliasFromServer(fromServer,callback);}
        return RequestStatus.NOT_INITIALIZED;
    }

    /**
     * Returns a String value from the custom attributes
     *
     * @param attributeName - the attribute name to be returned
     * @return - the attribute value, or null if the SDK is not ready
     *
     */
    public String getAttributeStringValue (String attributeName) {
        if (isReady()) { return melrerelServiceAdapter.getAttributeStringValue(attributeName); }
        return null;
    }

    /**
     * Retrieves the custom attributes object from internal cache or from the server.
     *
     * @param fromServer - determines whether the custom attributes should be fetched from server or device's cache.
     * @param keys - list of attribute keys to select.
     * @param callback - callback to provide the custom attributes.
     * @return - {@link RequestStatus#NOT_INITIALIZED} if the SDK is not ready
     */
    public RequestStatus getCustomAttributes(boolean fromServer,List<String> keys, GetCustomAttributesCallback callback) {
        if (isReady()) { return melrerelServiceAdapter.getCustomAttributes(fromServer, keys, callback); }
        return RequestStatus.NOT_INITIALIZED;
    }


    public DeviceInfo getDeviceInfo() {
        return melrerelServiceAdapter.getDeviceInfo();
    }

    /**
     * Requests the device info for DMC from the service adapter.
     */
    public void getDeviceInfoDMC() {
        if (isReady()) melrerelServiceAdapter.getDeviceInfoDMC();
    }
    public Map<String,String> getDmcDeviceInfo(){
       return SharedPreferenceUtil.getInstance().getDMCDeviceInfoMapfromSP();

    }

    /**
     * Get current FCM token provided as a callback.
     *
     * @param resultCallback - {@link ResultCallback} with a String object as a result.
     *
     */
    public void getFcmToken(ResultCallback<String> resultCallback) {
        if (isReady()) { melrerelServiceAdapter.getFcmToken(resultCallback); }
    }


    /**
     * Returns a reference to the last activity the SDK has registered the activity lifecycle of.
     * @return Activity or null
     */
    public Activity getLastActivity() {
        if (isReady()) { return melrerelServiceAdapter.getActivity(); }
        return null;
    }
    public Class getReceiver(){
        if (application != null){
            try {
                Class receiver = SharedPreferenceUtil.getInstance().getReceiver();
                if(receiver != null){
                    this.receiver = receiver;
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
        return receiver;
    }

    /**
     * Returns a set with all the current tags or null if the SDK is not ready
     * @return Set
     */
    public Set<String> getTags() {
        if (isReady()) { return melrerelServiceAdapter.getTags(); }
        return null;
    }

    /**
     * Check if the device is currently registered
     */
    public boolean isDeviceRegistered() {
        return isReady() && melrerelServiceAdapter.isDeviceRegistered();
    }
    public boolean isGeofencingActive() {
        return isReady() && melrerelServiceAdapter.isGeofencingActive();
    }

    /**
     * Check if push notifications are enabled
     */
    public boolean isPushEnabled() {
        return isReady() &&melrerelServiceAdapter.isPushEnabled();
    }

    /**
     * @return true if Melrerel is initialized and ready to go
     */
    public boolean isReady() {
        return melrerelServiceAdapter != null && melrerelServiceAdapter.isQueryReady();
    }

    /**
     * Removes all the listeners for auto init callback.
     *
     * @see #addInitListener(OnInitCompletedListener)
     */
    public void removeAllInitListeners() {
        melrerelServiceAdapter.removeAllInitListeners();
    }

    /**
     * Removes a custom attribute from the device
     */
    public void removeAttribute(String key) {
        if (isReady()) melrerelServiceAdapter.removeAttribute(key);
    }

    /**
     * Removes a listener which was registered for auto init callback call.
     *
     * @param onInitCompletedListener - the listener to be removed
     * @see #addInitListener(OnInitCompletedListener)
     */
    public void removeInitListener(OnInitCompletedListener onInitCompletedListener) {
        melrerelServiceAdapter.removeInitListener(onInitCompletedListener);
    }

    /**
     * Removes a tag from the list of the current tags.
     *
     * @param tag - the tag to be removed
     * @return - {@link RequestStatus#NOT_INITIALIZED} if the SDK is not ready
     *
     */
    public RequestStatus removeTag(String tag) {
        if (isReady()) { return melrerelServiceAdapter.removeTags(tag); }
        return RequestStatus.NOT_INITIALIZED;
    }

    /**
     * Report an event to Melrerel.
     *
     * @param event - the event to be reported
     * @return - {@link RequestStatus#NOT_INITIALIZED} if the SDK is not ready
     */
    public RequestStatus reportEvent(Event event) {
        if (isReady()) { return melrerelServiceAdapter.reportEvent(event); }
        return RequestStatus.NOT_INITIALIZED;
    }

    /**
     * Report a push event to Melrerel.
     *
     * @param event - the event to be reported
     * @return - {@link RequestStatus#NOT_INITIALIZED} if the SDK is not ready
     */
    public RequestStatus reportPushEvent(PushEvent event) {
        if (isReady()) { return melrerelServiceAdapter.reportPushEvent(event);}
        return RequestStatus.NOT_INITIALIZED;
    }

    /**
     * Requests the notification permission on API 33 and above.
     * Below API 33 the permission is reported as granted right away.
     */
    @SuppressLint("InlinedApi")
    public void requestNotificationsPermission(Context context, PermissionsCallback permissionsCallback) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            HashMap<String,Integer> grantedPermission = new HashMap<>();
            grantedPermission.put("android.permission.POST_NOTIFICATIONS", PackageManager.PERMISSION_GRANTED);

            permissionsCallback.onPermissionsResult(grantedPermission);
            return;
        }
        List<String> permissionsToAsk = new ArrayList<>();
        permissionsToAsk.add("android.permission.POST_NOTIFICATIONS");

        PermissionHelper.getInstance().requestPermissions(context, permissionsToAsk, permissionsCallback);
    }

    /**
     * Request user for permissions and then check if they are granted
     * @param context
     * @param permissions
     * @param permissionsResultCallback
     *
     * @see com.melrerel.internal.permission.PermissionsCallback#onPermissionsResult(Map)
     */
    public void requestPermissions(Context context, List<String> permissions, PermissionsCallback permissionsResultCallback) {
        PermissionHelper.getInstance().requestPermissions(context, permissions, permissionsResultCallback);
    }

    /**
     * Resets the registration of the current device
     */
    public void resetRegistration() {
        melrerelServiceAdapter.resetRegistration();
    }

    /**
     * Mapp Intelligence Event
     *
     * @param action - the event type
     * @param value - the event value
     *
     */
    public void sendMappIntelligenceEvent(String action, String value) {
        IntelligenceEvent.sendEvent(application.getApplicationContext(), action, value);
    }
    public RequestStatus setAlias(String alias) {
        if (isReady()) { return melrerelServiceAdapter.setAlias(alias); }
        return RequestStatus.NOT_INITIALIZED;
    }

    public RequestStatus setDeviceAlias(String deviceAlias) {
        if (isReady()) { return melrerelServiceAdapter.setDeviceAlias(deviceAlias);}
        return RequestStatus.NOT_INITIALIZED;
    }

    /**
     * Changes the device registration state.
     *
     * @param isEnabled - the new state. If true, the device is set to be registered, otherwise it would be unregistered.
     * @return - {@link RequestStatus#NOT_INITIALIZED} if the SDK is not ready
     *
     */
    public RequestStatus setDeviceRegistrationState(boolean isEnabled) {
        if (isReady()) { return melrerelServiceAdapter.setDeviceRegistrationState(isEnabled); }
        return RequestStatus.NOT_INITIALIZED;
    }

    /**
     * Allows to disable or enable push notifications.
     * @param isEnabled is the new state
     * @return - {@link RequestStatus#NOT_INITIALIZED} if the SDK is not ready
     */
    public RequestStatus setPushEnabled(boolean isEnabled) {
        if (isReady()) { return melrerelServiceAdapter.setPushEnabled(isEnabled); }
        return RequestStatus.NOT_INITIALIZED;
    }

    /**
     * Sets the receiver to be used by the application
     *
     * @param receiver the receiver class to override the default
     */
    public synchronized void setReceiver(Class receiver) {
        this.receiver = receiver;
        if (application != null) {
            SharedPreferenceUtil.getInstance().setReceiver(receiver);
        }
    }

    /**
     * Passes a received message to the service adapter, if one exists.
     * @param remoteMessage - a google RemoteMessage
     */
    public void setRemoteMessage(RemoteMessage remoteMessage) {
        if(melrerelServiceAdapter != null) {
            melrerelServiceAdapter.setRemoteMessage(remoteMessage);
        }
    }
    public void setToken(String token) {
        if(melrerelServiceAdapter != null) {
            melrerelServiceAdapter.setToken(token);
        }
    }


    /**
     * Triggers the InApp message with the given id.
     * @param context
     * @param messageID - will be used to open only the relevant InApp
     */
    @Deprecated
    public void triggerDMCCallInApp(Context context, String  messageID) {
        if (isReady()) {
            if(context!=null){
                melrerelServiceAdapter.triggerDMCCallInApp(context,messageID);
            }else{
                log.d( "Melrerel", "InApp Context is null");
            }
        }
    }


    /**
     * Triggers the InApp message with the given id.
     * @param context
     * @param messageID - will be used to open only the relevant InApp
     */
    public void triggerInApp(Context context, String  messageID) {
        if (isReady()) {
            if(context!=null){
                melrerelServiceAdapter.triggerInApp(context,messageID);
            }else{
                log.d( "Melrerel", "InApp Context is null");
            }
        }
    }

    /**
     * Sends the given InApp statistics.
     * @param inAppStatistics
     */
    public void triggerStatistcs(Context context, InAppStatistics inAppStatistics){
        if (isReady()) {
            melrerelServiceAdapter.sendInAppStatistics(context,inAppStatistics);
        }

    }

    /**
     * Load the inbox messages available to the user
     * @param limit - the number of messages will be limited according to it
     */
    public void fetchInboxMessage(int limit) {
        if (isReady()) {
            melrerelServiceAdapter.fetchInboxMessages("app_inbox", limit);
        }
    }

    public void fetchInboxMessages(){
        if (isReady()) {
            melrerelServiceAdapter.fetchInboxMessages("app_inbox", -1);
        }
    }

    /**
     * @deprecated Please use {@link Melrerel#fetchInboxMessage(int)}
     */
    @Deprecated(forRemoval = true)
    public void fetchInboxMessage(Context Context, int limit) {
        if (isReady()) {
            melrerelServiceAdapter.fetchInboxMessages("app_inbox", limit);
        }
    }

    /**
     * @deprecated Please use {@link Melrerel#fetchInboxMessages()}
     */
    @Deprecated(forRemoval = true)
    public void fetchInboxMessages(Context Context){
        if (isReady()) {
            melrerelServiceAdapter.fetchInboxMessages("app_inbox", -1);
        }
    }

    /**
     * Logging out the current user.
     */
    public void logOut(boolean removeDevice){
        if(isReady()) {
            melrerelServiceAdapter.logOut(removeDevice);
        }
    }

    @Deprecated
    public void logOut(Application application,boolean removeDevice){
        if(isReady()) {
            melrerelServiceAdapter.logOut(removeDevice);
        }
    }

    public RequestStatus setAttribute(String key, Boolean value) {
        if (isReady()) { return melrerelServiceAdapter.setCustomAttribute(key, value); }
        return RequestStatus.NOT_INITIALIZED;
    }

    public RequestStatus setAttribute(String key, String value) {
        if (isReady()) { return melrerelServiceAdapter.setCustomAttribute(key, value); }
        return RequestStatus.NOT_INITIALIZED;
    }

    public RequestStatus setAttribute(String key, Number value) {
        if (isReady()) { return melrerelServiceAdapter.setCustomAttribute(key, value); }
        return RequestStatus.NOT_INITIALIZED;
    }

    public RequestStatus setAttribute(String key, Date value) {
        if (isReady()) { return melrerelServiceAdapter.setCustomAttribute(key, value); }
        return RequestStatus.NOT_INITIALIZED;
    }

    /**
     * Enables geofencing services.
     * @return false if the SDK is not ready, otherwise the service adapter's result.
     */
    @Deprecated
    public boolean startGeoFencing() {
        if (isReady()) {
            return melrerelServiceAdapter.startGeoFencing(null);
        }

        return false;
    }


    public void startGeoFencing(ResultCallback<String> callback) {
        if (!isReady()) {
            if (callback != null) {
                callback.onResult("GEOFENCE_SDK_NOT_READY");
            }
            return;
        }

        melrerelServiceAdapter.startGeoFencing(callback);
    }

    /**
     * Disables geofencing services.
     * @return false if the SDK is not ready, otherwise the service adapter's result.
     */
    @Deprecated
    public boolean stopGeoFencing() {
        if (isReady()) {
            return melrerelServiceAdapter.stopGeoFencing(null);
        }

        return false;
    }

    public void stopGeoFencing(ResultCallback<String> callback) {
        if (!isReady()) {
            if (callback != null) {
                callback.onResult("GEOFENCE_SDK_NOT_READY");
            }
            return;
        }

        melrerelServiceAdapter.stopGeoFencing(callback);
    }

    /**
     * Listener interface to use when calling {@link #addInitListener(OnInitCompletedListener)}
     */
    public interface OnInitCompletedListener {
        /**
         * Callback method that's going to be called when initialization is completed
         * @param success - true if the initialization was successful or false if failed
         * @param error - the occurred exception or null if successful
         */
        void onInitCompleted(boolean success, Exception error);
    }

}
