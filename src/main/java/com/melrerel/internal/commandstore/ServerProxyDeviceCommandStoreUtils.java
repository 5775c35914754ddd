/*
 * Turns the result of a sent device command into side effects: caller callbacks, fields set on the
 * command, shared preference values and snapshot updates. The command store calls
 * processCommandErrors for failures and processCommands for successful responses, after removing
 * the command from its running list. Each branch is chosen by the command's class or by its error
 * type string, and the checks are independent ifs, so every matching branch runs.
 */
package com.melrerel.internal.commandstore;

import android.content.Context;

import com.melrerel.AliasErrorCallback;
import com.melrerel.GetAliasCallback;
import com.melrerel.GetCustomAttributesCallback;
import com.melrerel.internal.api.command.GetAlias;
import com.melrerel.internal.api.command.GetCustomAttributes;
import com.melrerel.internal.api.command.SetAlias;
import com.melrerel.internal.api.command.SetDmcUserId;
import com.melrerel.internal.command.Command;
import com.melrerel.internal.logger.Logger;
import com.melrerel.internal.logger.LoggerFactory;
import com.melrerel.internal.model.Device;
import com.melrerel.internal.network.NetworkResponse;
import com.melrerel.internal.util.SharedPreferenceUtil;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class ServerProxyDeviceCommandStoreUtils {
    private static final Logger devLog = LoggerFactory.getDevLogger();
    private static final String PAYLOAD_JSON_KEY = "payload";
    private static final String GET_JSON_KEY = "get";
    private static final String ALIAS_JSON_KEY = "alias";

    public ServerProxyDeviceCommandStoreUtils() {
    }

    /**
     * errorCommand must be non-null: instanceof is false for null, but the final check calls
     * getCommandTypeForError on it. Each callback receives only the exception message.
     */
    public static void processCommandErrors(Exception networkException, Command<Device> errorCommand, GetAliasCallback getAliasCallback, GetCustomAttributesCallback getCustomAttributesCallback) {

        if (errorCommand instanceof GetAlias) {
            if (getAliasCallback != null) {
                getAliasCallback.onError(networkException.getMessage());
            }
        }

        if (errorCommand instanceof GetCustomAttributes) {
            if (getCustomAttributesCallback != null) {
                getCustomAttributesCallback.onError(networkException.getMessage());
            }
        }


        if (errorCommand.getCommandTypeForError().equals("SetAlias")) {
            // The global alias error listener is notified and then unsubscribed, so it hears at
            // most one SetAlias failure per subscription.
            if (AliasErrorCallback.getAliasErrorListener() != null) {
                AliasErrorCallback.getAliasErrorListener().onAliasErrorEvent("SetAlias", networkException.getMessage());
                AliasErrorCallback.unsubscribe();
            }
        }
    }

    /**
     * Expects a JSON body. For GetAlias and GetCustomAttributes the data sits under payload.get,
     * and for SetAlias the user id sits under payload.dmcUserId. A null or missing payload or get
     * key produces no callback at all.
     */
    public static void processCommands(Context context, NetworkResponse networkResponse, Command<Device> completedCommand, DevicePersistentSnapshot persistentServerState, GetAliasCallback getAliasCallback, GetCustomAttributesCallback getCustomAttributesCallback) {
        if (completedCommand instanceof GetAlias) {
            try {
                JSONObject networkResponseJSON = new JSONObject(networkResponse.getBody());

                // isNull is true both for a missing key and for an explicit JSON null.
                if (!networkResponseJSON.isNull(PAYLOAD_JSON_KEY)) {
                    JSONObject payloadResponseJSON = networkResponseJSON.getJSONObject(PAYLOAD_JSON_KEY);

                    if (!payloadResponseJSON.isNull(GET_JSON_KEY)) {
                        JSONObject getAliasJSON = payloadResponseJSON.getJSONObject(GET_JSON_KEY);
                        // getString throws JSONException when alias is absent, which leads to the
                        // onError path below.
                        String aliasFromServer = getAliasJSON.getString(ALIAS_JSON_KEY);

                        ((GetAlias) completedCommand).setAlias(aliasFromServer);
                        if (getAliasCallback != null) {
                            getAliasCallback.onSuccess(aliasFromServer);
                        }
                    }
                }

            } catch (JSONException e) {
                // A malformed body or a missing field reaches the caller as onError with the
                // parser's message.
                e.printStackTrace();
                ServerProxyDeviceCommandStoreUtils.devLog.e(e, new Object[0]);
                if (getAliasCallback != null) {
                    getAliasCallback.onError(e.getMessage());
                }
            }
        }

        if (completedCommand instanceof GetCustomAttributes) {
            try {
                JSONObject networkResponseJSON = new JSONObject(networkResponse.getBody());
                if (!networkResponseJSON.isNull(PAYLOAD_JSON_KEY)) {
                    JSONObject payloadResponseJSON = networkResponseJSON.getJSONObject(PAYLOAD_JSON_KEY);
                    if (!payloadResponseJSON.isNull(GET_JSON_KEY)) {
                        JSONObject getCustomAttributesJSON = payloadResponseJSON.getJSONObject(GET_JSON_KEY);
                        Iterator<String> keys = getCustomAttributesJSON.keys();
                        // LinkedHashMap keeps the order in which the keys iterator returns the
                        // attribute names.
                        Map<String, String> customAttributesFromServer = new LinkedHashMap<>();
                        while (keys.hasNext()) {
                            String attributeName = keys.next();
                            customAttributesFromServer.put(attributeName, getCustomAttributesJSON.getString(attributeName));
                        }
                        // An empty get object leaves the command untouched but still reports
                        // success with an empty map.
                        if (!customAttributesFromServer.isEmpty()) {
                            ((GetCustomAttributes) completedCommand).setCustomAttributes(customAttributesFromServer);
                        }
                        if (getCustomAttributesCallback != null) {
                            getCustomAttributesCallback.onSuccess(customAttributesFromServer);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                devLog.e(e, new Object[0]);
                if (getCustomAttributesCallback != null) {
                    getCustomAttributesCallback.onError(e.getMessage());
                }
            }
        }

        // Matches on the error type string rather than the class, so any command reporting
        // "SetAlias" takes this branch; the cast below runs only for actual SetAlias instances.
        if (completedCommand.getCommandTypeForError().equals("SetAlias")) {
            try {
                JSONObject networkResponseJSON = new JSONObject(networkResponse.getBody());

                if (!networkResponseJSON.isNull(PAYLOAD_JSON_KEY)) {
                    JSONObject payloadResponseJSON = networkResponseJSON.getJSONObject(PAYLOAD_JSON_KEY);

                    if (! payloadResponseJSON.isNull("dmcUserId")){
                        // A non-string dmcUserId makes this cast throw ClassCastException, which
                        // the JSONException handler does not catch.
                        String dmcDeviceId = (String) payloadResponseJSON.get("dmcUserId");
                        SharedPreferenceUtil sharedPrefs = SharedPreferenceUtil.getInstance();

                        // An empty id is not stored as the DMC id, but it is still written into
                        // the device info map below.
                        if (!dmcDeviceId.equals("")) {
                            sharedPrefs.setDmcID(dmcDeviceId);
                        }

                        Map<String, String> dmcDeviceInfoMap = sharedPrefs.getDMCDeviceInfoMapfromSP();
                        dmcDeviceInfoMap.put("dmcUserId", dmcDeviceId);
                        sharedPrefs.saveDMCDeviceInfoSPfromMap(dmcDeviceInfoMap);

                        if (completedCommand instanceof SetAlias) {
                            sharedPrefs.setAlias(((SetAlias)completedCommand).alias);
                            persistentServerState.applyCommand(completedCommand);
                        }

                        // SetDmcUserId is applied to the current snapshot device and then through
                        // the snapshot. The completed command is applied after it, so a SetAlias
                        // instance goes through applyCommand both before and after the id update.
                        Device device = persistentServerState.getSnapshot();
                        SetDmcUserId setDmcUserId = new SetDmcUserId(dmcDeviceId);
                        setDmcUserId.apply(device);
                        persistentServerState.applyCommand(setDmcUserId);
                        persistentServerState.applyCommand(completedCommand);
                    }
                }

            } catch (JSONException e) {
                // Parse failures in this branch are only logged, and no callback is told.
                e.printStackTrace();
                devLog.e(e, new Object[0]);
            }
        }

    }

}
