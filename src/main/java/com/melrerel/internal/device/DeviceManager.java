/*
 * Keeps one device model in two command stores, a locally persisted snapshot and a proxy that
 * mirrors the server, and routes each change as a command to one or both of them. Startup is
 * driven by the snapshot's load listener, which marks the manager initialized, posts the init
 * event and runs init. init either refreshes the changed fields of a registered device or creates
 * a device and registers it through RegistrationProcessor. Registration results come back through
 * the onRegistered callback, which parses the server's user id and alias, applies a Register
 * command and posts the registered event. Several getters read the snapshot without a null check,
 * so they need the snapshot loaded first.
 */
package com.melrerel.internal.device;

import android.content.Context;
import android.text.TextUtils;

import com.melrerel.DeviceInfo;
import com.melrerel.GetAliasCallback;
import com.melrerel.GetCustomAttributesCallback;
import com.melrerel.internal.api.command.FieldsUpdate;
import com.melrerel.internal.api.command.GetAlias;
import com.melrerel.internal.api.command.GetCustomAttributes;
import com.melrerel.internal.api.command.InitDevice;
import com.melrerel.internal.api.command.PushOptInOut;
import com.melrerel.internal.api.command.Register;
import com.melrerel.internal.api.command.SetAlias;
import com.melrerel.internal.api.command.SetCustom;
import com.melrerel.internal.api.command.SetDeviceRegistrationState;
import com.melrerel.internal.api.command.Tags;
import com.melrerel.internal.command.Command;
import com.melrerel.internal.commandstore.DevicePersistentSnapshot;
import com.melrerel.internal.commandstore.PersistentSnapshotCommandStore;
import com.melrerel.internal.commandstore.ServerProxyDeviceCommandStore;
import com.melrerel.internal.eventbus.DefaultEventBus;
import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.eventbus.EventListener;
import com.melrerel.internal.eventbus.EventProducer;
import com.melrerel.internal.logger.Logger;
import com.melrerel.internal.logger.LoggerFactory;
import com.melrerel.internal.model.Device;
import com.melrerel.internal.network.NetworkManager;
import com.melrerel.internal.network.NetworkResponse;
import com.melrerel.internal.persistence.PersistedCache;
import com.melrerel.internal.util.SharedPreferenceUtil;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declares that this class posts Boolean events under REGISTERED_EVENT_KEY: true on success and an
 * exception on failure.
 */
@EventProducer(
        eventClass = Boolean.class,
        keys = { DeviceManager.REGISTERED_EVENT_KEY }
)
public class DeviceManager implements PersistedCache {
    public static final String REGISTERED_EVENT_KEY = "device_registered";
    // Posted with true once the persisted snapshot has loaded; the class name is part of the key.
    public static final String INIT_EVENT_KEY = "finished_init_" + DeviceManager.class.getName();
    public static final String PERSISTENCE_STATE_KEY = "DeviceRealState";
    // Key of the server's user id inside the device's DMC attributes map, which getDmcUserId reads
    // back.
    private static final String DMC_USER_ID_KEY = "dmcUserId";

    private final DevicePersistentSnapshot persistedState; // Persisted device state
    private final ServerProxyDeviceCommandStore serverStateProxy; // Device state proxy mirror of server state
    private final RegistrationProcessor registrationProcessor;

    private final Logger log = LoggerFactory.getLogger();
    private final Logger devLog = LoggerFactory.getDevLogger();

    // Handles the response of a retried registration request
    private final EventListener<NetworkResponse> onRetryRegistrationRequest = new EventListener<NetworkResponse>() {
        @Override
        public void onEvent(String key, NetworkResponse event) {
            // Unsubscribing first makes each subscription handle only one retried response, and
            // the true flag makes onRegistered also re-enable push.
            eventBus.unsubscribe(this, key);
            onRegistered(true, event);
        }

        @Override
        public void onException(String key, Exception e) {
            eventBus.unsubscribe(this, key);
            devLog.d("Registration failed", e.getMessage());
            devLog.e(e, "Registration failed");
            // A failed retry is reported as an exception on the registered key and, after
            // logOutDevice, to that method's callback.
            eventBus.postException(REGISTERED_EVENT_KEY, e);
            if (logoutDeviceCallback != null) {
                logoutDeviceCallback.onError(e.getMessage());
            }
        }
    };

    // Passed to RegistrationProcessor on each registration, so it also receives the result of
    // logOutDevice's re-registration.
    private final RegistrationProcessor.Callback onRegistered = new RegistrationProcessor.Callback() {
        @Override
        public void onSuccess(NetworkResponse response) {
            onRegistered(false, response);
            // Listen for responses of retried registration requests
            eventBus.subscribe(onRetryRegistrationRequest, NetworkManager.EventKeyBuilder.getRetryKey(), NetworkResponse.class);
            // Posts a null payload on the global bus, unlike init, which posts the stored device
            // when the device is already registered.
            DefaultEventBus.getInstance().postEvent("registerDevice", null);
        }

        @Override
        public void onFail(Exception e) {
            devLog.d("Registration failed", e.getMessage());
            eventBus.postException(REGISTERED_EVENT_KEY, e);
            // Failures reach both the instance bus and the global bus, so listeners on either bus
            // learn of them.
            DefaultEventBus.getInstance().postException("registerDevice", e);
            if (logoutDeviceCallback != null) {
                logoutDeviceCallback.onError(e.getMessage());
            }
        }
    };

    private final Context context;
    private final EventBus eventBus;
    private boolean deviceProxyInitialized;

    // Set only by logOutDevice and not cleared afterwards, so later registration results and
    // retries also reach it.
    private GetAliasCallback logoutDeviceCallback;

    public DeviceManager(Context context, EventBus eventBus, RegistrationProcessor registrationProcessor,
            DevicePersistentSnapshot persistedState, ServerProxyDeviceCommandStore serverProxyState) {

        this.context = context;
        this.eventBus = eventBus;
        this.persistedState = persistedState;
        this.serverStateProxy = serverProxyState;
        this.registrationProcessor = registrationProcessor;

        // The snapshot's load is the entry point: the lambda sets the initialized flag and runs
        // init, so nothing registers before the stored state is known.
        persistedState.setOnLoadListener(device -> handleDeviceProxyInit(eventBus, device));
    }

    // Applies the same command instance to the local snapshot and then to the server proxy; use
    // applyCommandToPersistedState for changes the server must not see.
    private void applyCommandToBothStates(Command command) {
        persistedState.applyCommand(command);
        serverStateProxy.applyCommand(command);

    }

    private void applyCommandToPersistedState(Command command) {
        persistedState.applyCommand(command);
    }

    private Map<String,String> collectDeviceInfo() {
        return Device.collectDeviceInfo(context);
    }

    // Wraps whatever fields the stored device reports as updated for this context; an empty map
    // makes isUpdateNeeded false, and the command is then dropped.
    private FieldsUpdate getFieldsUpdateCommand(Device storedDevice) {
        Map<Device.InternalFieldsType, String> updatedData = storedDevice.getUpdatedFields(context);
        return new FieldsUpdate(updatedData);
    }

    private void initPersistedState(Device device) {
        InitDevice initDeviceCommand = new InitDevice(device);
        persistedState.applyCommand(initDeviceCommand);
    }

    private boolean isUpdateNeeded(FieldsUpdate command) {
        Map<Device.InternalFieldsType, String> keyValuePairs = command.getKeyValuePairs();
        return (keyValuePairs.size() != 0);
    }

    //Invoked to set flag if DeviceProxy is initialized
    private void handleDeviceProxyInit(EventBus eventBus, Device device) {
        // The flag is set before init runs, so getDeviceInfo already reads the snapshot while init
        // is working.
        deviceProxyInitialized = true;
        eventBus.postEvent(INIT_EVENT_KEY, true);
        init();
    }

    private void applyAliasCommand(String alias, String pushToken) {
        // Pairs the new alias with the current stored one and sends the token only when
        // isPushEnabled holds; the command goes to the server proxy alone, not to the persisted
        // snapshot.
        SetAlias setAliasCommand = new SetAlias(alias, getAlias(), !isPushEnabled() ? null : pushToken);
        serverStateProxy.applyCommand(setAliasCommand);
    }

    private void invokeSetPushEnabled(boolean enable, String pushToken) {
        setPushEnabled(enable, pushToken);
    }


    private void onRegistered(boolean retryEvent, NetworkResponse response) {
        // Builds a fresh device from the context rather than reusing the one that was sent, then
        // adds the server's user id (index 0) and alias (index 1).
        Device device = Device.createDevice(context);
        List<String> responseData = toArray(response);
        Device dMcRegisteredDeviceWithUserID = getDeviceWithUseriID(device, responseData);

        devLog.i("Registration successful");
        applyCommandToBothStates(new Register(dMcRegisteredDeviceWithUserID));
        eventBus.postEvent(REGISTERED_EVENT_KEY, true);
        if (retryEvent) {
            // Only a retried registration re-enables push, and doing so fetches a new messaging
            // token asynchronously.
            setPushEnabled(true);
        }

        if (logoutDeviceCallback != null) {
            // The callback gets the alias entry, which is null when the response body could not be
            // parsed.
            logoutDeviceCallback.onSuccess(responseData.get(1));
        }

    }

    /* Applies the DMC user id and the alias received from the server to the device. */
    private Device getDeviceWithUseriID(Device device, List<String> responseData) {
        String dmcUserID = responseData.get(0);
        String alias = responseData.get(1);
        // Null or empty entries leave the device and the stored preferences unchanged; for
        // example, ["42", ""] sets only the user id 42.
        if (!(dmcUserID == null) && !dmcUserID.isEmpty()) {
            Map<String, String> dmcAtributes = device.getDmcAttributes();
            dmcAtributes.put(DMC_USER_ID_KEY, dmcUserID);
            device.setDmcAttributes(dmcAtributes);
            SharedPreferenceUtil.getInstance().setDmcID(dmcUserID);
        }
        if (!(alias == null) && !alias.isEmpty()) {
            device.alias = alias;
            SharedPreferenceUtil.getInstance().setAlias(alias);
        }
        return device;

    }

    private void registerAtServer(Device device) {
        registrationProcessor.register(device, onRegistered);
    }


    // Expects a body shaped like {"payload":{"register":[...]}}; any JSON error yields a list
    // with no user id and no alias.
    private List<String> toArray(NetworkResponse networkResponse) {
        JSONObject payload;
        try {
            // Every array entry is read as a string, in order; for example,
            // {"payload":{"register":["42","bob"]}} gives ["42","bob"].
            JSONObject dmResp = new JSONObject(networkResponse.getBody());
            JSONObject payload2 = new JSONObject();
            payload = dmResp.getJSONObject("payload");
            JSONArray jsonArray = new JSONArray();
            jsonArray = payload.getJSONArray("register");

            List<String> userIDAndAlias = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                String entry = jsonArray.getString(i);
                userIDAndAlias.add(entry);
            }
            return userIDAndAlias;
        } catch (JSONException e) {
            e.printStackTrace();
            // Returns two nulls so that callers reading indexes 0 and 1 see no user id and no
            // alias.
            return Arrays.asList(null, null);
        }


    }

    // Used only for a registered device: changed fields go to both stores, and no command is
    // applied when no field changed.
    private void updateDeviceInfoState() {
        Device snapshot = persistedState.getSnapshot();
        FieldsUpdate fieldsUpdateCommand = getFieldsUpdateCommand(snapshot);
        if (isUpdateNeeded(fieldsUpdateCommand)) {
            applyCommandToBothStates(fieldsUpdateCommand);
        }
    }

    @Override
    public String getInitEventKey() {
        return INIT_EVENT_KEY;
    }

    public void addTags(String... paramVarArgs) {
        // Duplicate tags collapse in the set, so addTags("a","a") sends one tag.
        HashSet<String> paramSet = new HashSet(Arrays.asList(paramVarArgs));
        applyCommandToBothStates(new Tags.Add(paramSet));
    }

    public void setCustomField(String paramString1, String paramString2) {
        applyCommandToBothStates(new SetCustom.StringAttribute(paramString1, paramString2));
    }

    public void setCustomField(String paramString, Date paramDate) {
        applyCommandToBothStates(new SetCustom.DateAttribute(paramString, paramDate));
    }

    public void setCustomField(String paramString, Number paramNumber) {
        applyCommandToBothStates(new SetCustom.NumericAttribute(paramString, paramNumber));
    }

    public void setCustomField(String paramString, Boolean paramBoolean) {
        applyCommandToBothStates(new SetCustom.BooleanAttribute(paramString, paramBoolean));
    }

    public String getAlias() {
        Device snapshot = persistedState.getSnapshot();
        if (snapshot != null) {
            return snapshot.alias;
        } else {
            return null;
        }
    }

    public void getAliasFromServer(boolean forceReset, final GetAliasCallback getAliasCallback) {
        GetAlias internalGetAliasCommand = new GetAlias(forceReset);
        // The callback is handed to the proxy before the command is applied, so it is in place
        // when the proxy handles the command.
        serverStateProxy.setGetAliasCallback(getAliasCallback);
        serverStateProxy.applyCommand(internalGetAliasCommand);
    }

    public String getAttributeStringValue(String key) {
        if (persistedState != null) {
            Device snapshot = persistedState.getSnapshot();
            // The snapshot is dereferenced without a null check, so this method needs the
            // persisted state loaded first.
            return snapshot.getAttributeStringValue(key);
        }

        return null;
    }

    public void getCustomAttributes(boolean forceReset, List<String> keys, final GetCustomAttributesCallback getCustomAttributesCallback) {
        GetCustomAttributes internalGetCustomAttributesCommand = new GetCustomAttributes(new HashSet<>(keys), forceReset);
        serverStateProxy.setGetCustomAttributesCallback(getCustomAttributesCallback);
        serverStateProxy.applyCommand(internalGetCustomAttributesCommand);
    }

    public Device getDevice() {
        return persistedState.getSnapshot();
    }

    public DeviceInfo getDeviceInfo() {
        Map deviceInfo;
        // Before the snapshot has loaded, live values are collected from the context; afterwards
        // the stored internal fields are used.
        if (isInitialized()) {
            Device snapshot = persistedState.getSnapshot();
            deviceInfo = snapshot.getInternalFields();
        } else {
            deviceInfo = collectDeviceInfo();
        }

        return new DeviceInfo(deviceInfo);
    }

    public String getDmcUserId() {
        Device snapshot = persistedState.getSnapshot();
        if (snapshot != null) {
            Map dmcAttributes = snapshot.getDmcAttributes();
            // Returns null when the attributes hold no user id entry.
            return (String) dmcAttributes.get(DMC_USER_ID_KEY);
        }
        return null;
    }

    //   DEVICE TOKEN
    public String getPushToken() {
        Device snapshot = persistedState.getSnapshot();
        return snapshot != null ? snapshot.pushToken : null;
    }

    public Set<String> getTags() {
        Device snapshot = persistedState.getSnapshot();
        return snapshot.getTags();
    }

    // Runs on every snapshot load through the load listener. An unregistered device gets a fresh
    // InitDevice snapshot before the register request, so the persisted store holds the device
    // while the request is pending.
    public void init() {
        if (isRegistered()) {
            updateDeviceInfoState();
            // notify listeners with the already registered device
            DefaultEventBus.getInstance().postEvent("registerDevice", getDevice());
        } else {
            Device device = Device.createDevice(context);
            initPersistedState(device);
            registerAtServer(device);
        }
    }

    @Override
    public boolean isInitialized() {
        return deviceProxyInitialized;
    }

    public boolean isPushEnabled() {
        Device snapshot = persistedState.getSnapshot();
        // Both conditions are needed: push enabled with an empty token, as setPushToken(null)
        // stores it, still counts as off.
        return snapshot.pushEnabled && !TextUtils.isEmpty(snapshot.pushToken);
    }

    // if snapshot is null return false, instead of exception
    public boolean isRegistered() {
        Device snapshot = persistedState.getSnapshot();
        if (snapshot == null) {
            return false;
        }
        return snapshot.isRegistered;
    }

    /**
     * Registers the current device again and reports the result to the given callback.
     */
    public void logOutDevice(GetAliasCallback getAliasCallback) {
        // Re-registers the stored snapshot device; the success or failure reaches the callback
        // through onRegistered or the failure handlers.
        this.logoutDeviceCallback = getAliasCallback;
        registerAtServer(getDevice());
    }


    public void removeTags(String... paramVarArgs) {
        HashSet<String> paramSet = new HashSet(Arrays.asList(paramVarArgs));
        applyCommandToBothStates(new Tags.Remove(paramSet));
    }

    // Deletes the messaging token, then each top-level entry of the files folder and each file in
    // shared_prefs. File.delete fails on non-empty folders, and the in-memory state is left as it
    // is.
    public void reset() {
        FirebaseMessaging.getInstance().deleteToken();
        if (context != null) {
            // delete files folders
            File filesDir = context.getFilesDir();
            if (filesDir != null) {
                File[] files = filesDir.listFiles();
                if (files != null) {
                    for (File file : files) {
                        file.delete();
                    }
                }
            }

            // delete shared_prefs folder files
            File file = new File(context.getApplicationInfo().dataDir, "shared_prefs");
            if (file.isDirectory()) {
                File[] files2 = file.listFiles();
                if (files2 != null) {
                    for (File file2 : files2) {
                        file2.delete();
                    }
                }
            }
        }
    }

    public void setAlias(final String alias) {
        // Asynchronous: the alias is applied only after a token is obtained, and nothing happens
        // if the fetch fails.
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(token -> applyAliasCommand(alias, token));
    }

    public void setDeviceRegistrationFlag(Boolean status) {
        applyCommandToPersistedState(new SetDeviceRegistrationState(status));
    }


    // Local only: saves the alias in preferences, then applies SetAlias to the snapshot with the
    // old alias, which is read before the command runs.
    public void setNewAlias(String alias) {
        SharedPreferenceUtil.getInstance().setAlias(alias);
        applyCommandToPersistedState(new SetAlias(alias, getAlias(), getPushToken()));
    }

    public void setPushEnabled(boolean enable) {
        // Fetches the current messaging token asynchronously, then applies PushOptInOut to both
        // stores; a failed fetch changes nothing.
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(token -> invokeSetPushEnabled(enable, token));
    }

    public void setPushEnabled(boolean enable, String pushToken) {
        applyCommandToBothStates(new PushOptInOut(enable, pushToken));
    }

    public void setPushToken(String pushToken) {
        if (pushToken == null) {
            // A null token is stored as an empty string, which isPushEnabled treats as no token.
            pushToken = "";
        }

        PersistentSnapshotCommandStore persistentSnapshotCommandStore = this.persistedState;
        // Keeps the current opt-in flag and only swaps the token; without a snapshot the flag
        // defaults to true.
        boolean enable = true;
        if (persistentSnapshotCommandStore != null) {
            Device device = (Device)persistentSnapshotCommandStore.getSnapshot();
            if (device != null) {
                enable = device.pushEnabled;
            }
        }

        applyCommandToBothStates(new PushOptInOut(enable, pushToken));
    }
}
