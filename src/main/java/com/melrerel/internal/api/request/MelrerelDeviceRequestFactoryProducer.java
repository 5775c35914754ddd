/*
 * Builds the network requests of the device API. One shared factory serves every command, and
 * getNetworkRequestFactory returns it whatever command it is given. The factory wraps the
 * command's id with the key and device id given at construction. It then adds one section, whose
 * name comes from getOperation and whose content comes from getOperationData. Both methods
 * dispatch on the command's class, and an unmatched class falls back to its simple name and its
 * Gson serialization.
 */
package com.melrerel.internal.api.request;

import com.melrerel.analytics.Event;
import com.melrerel.internal.api.command.AppConfig;
import com.melrerel.internal.api.command.DeviceInfo;
import com.melrerel.internal.api.command.FieldsUpdate;
import com.melrerel.internal.api.command.GetAlias;
import com.melrerel.internal.api.command.GetCustomAttributes;
import com.melrerel.internal.api.command.PushOptInOut;
import com.melrerel.internal.api.command.RegionStatus;
import com.melrerel.internal.api.command.Register;
import com.melrerel.internal.api.command.SetAlias;
import com.melrerel.internal.api.command.SetCustom;
import com.melrerel.internal.api.command.Statistic;
import com.melrerel.internal.api.command.Tags;
import com.melrerel.internal.model.Device;
import com.melrerel.internal.network.NetworkRequest;
import com.melrerel.internal.network.Networkable;
import com.melrerel.internal.network.RequestMethod;
import com.melrerel.internal.network.impl.NetworkRequestImpl;
import com.melrerel.internal.network.request.NetworkRequestFactory;
import com.melrerel.internal.network.request.NetworkRequestFactoryProducer;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Requests to the device API of the marketing server. Every command goes to one address as a JSON
 * object with the SDK key, the device id, the command id and one operation section, e.g.
 * {"key": .., "uuid": .., "id": .., "register": {..}}; the server answers each section under
 * "payload" with the same name.
 */
public class MelrerelDeviceRequestFactoryProducer implements NetworkRequestFactoryProducer {

    private static final String DEVICE_API_PATH = "/api/v4/device";

    private final String baseUrl;
    private final String sdkKey;
    private final String deviceId;
    private final Gson gson = new Gson();
    /**
     * Reads the producer's key, device id and base address, so all its requests carry the same
     * identity; it holds no per-request state.
     */
    private final NetworkRequestFactory<Networkable> factory = new NetworkRequestFactory<Networkable>() {
        @Override
        public NetworkRequest createNetworkRequest(Networkable command) {
            JsonObject body = new JsonObject();
            body.addProperty("key", sdkKey);
            body.addProperty("uuid", deviceId);
            body.addProperty("id", command.getId());
            // Each body has exactly one section, so its name and its content must come from
            // matching class checks.
            body.add(getOperation(command), getOperationData(command));
            return new NetworkRequestImpl.Builder(baseUrl + DEVICE_API_PATH)
                    .addHeader("Content-Type", "application/json")
                    .setMethod(RequestMethod.POST)
                    .setBody(body.toString())
                    .build();
        }
    };

    public MelrerelDeviceRequestFactoryProducer(String baseUrl, String sdkKey, String deviceId) {
        this.baseUrl = baseUrl;
        this.sdkKey = sdkKey;
        this.deviceId = deviceId;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Networkable> NetworkRequestFactory<T> getNetworkRequestFactory(T command) {
        // The cast holds because the factory takes any Networkable, and every T gets the same
        // instance.
        return (NetworkRequestFactory<T>) factory;
    }

    /**
     * Several classes share a name: GetAlias, GetCustomAttributes and DeviceInfo all map to get,
     * and FieldsUpdate and PushOptInOut both map to set. These are told apart only by the section
     * content. An unlisted class yields its simple name, so a class named Foo gives a Foo section.
     */
    private static String getOperation(Networkable command) {
        if (command instanceof Register) return "register";
        if (command instanceof GetAlias || command instanceof GetCustomAttributes || command instanceof DeviceInfo) return "get";
        if (command instanceof FieldsUpdate || command instanceof PushOptInOut) return "set";
        if (command instanceof SetAlias) return "set_alias";
        if (command instanceof SetCustom) return "set_custom";
        if (command instanceof Tags.Add) return "add_tags";
        if (command instanceof Tags.Remove) return "remove_tags";
        if (command instanceof AppConfig) return "app_conf";
        if (command instanceof Statistic) return "statistic";
        if (command instanceof Event) return "event";
        if (command instanceof RegionStatus) return "region_status";
        return command.getClass().getSimpleName();
    }

    /**
     * Mirrors getOperation's checks, but Tags is matched as the parent class here, so both Add and
     * Remove send just the tag set.
     */
    private JsonElement getOperationData(Networkable command) {
        if (command instanceof Register) {
            Device device = ((Register) command).device;
            // The internal fields are copied into a new map, so the alias and token put next do
            // not go into the device's own map. Being put after the copy, they also replace any
            // internal field of the same name.
            Map<String, String> fields = new HashMap<>(device.getInternalFields());
            fields.put("alias", device.alias);
            fields.put("pushToken", device.pushToken);
            return gson.toJsonTree(fields);
        }
        // GetAlias asks for exactly one key, as a one-element list: ["alias"].
        if (command instanceof GetAlias) return gson.toJsonTree(Collections.singletonList("alias"));
        if (command instanceof GetCustomAttributes) return gson.toJsonTree(((GetCustomAttributes) command).keys);
        if (command instanceof DeviceInfo) return gson.toJsonTree(((DeviceInfo) command).keys);
        if (command instanceof FieldsUpdate) {
            Map<String, String> fields = new HashMap<>();
            // Enum keys become their wire names through getName. The value strings go across
            // unchanged.
            for (Map.Entry<Device.InternalFieldsType, String> entry : ((FieldsUpdate) command).getKeyValuePairs().entrySet()) {
                fields.put(entry.getKey().getName(), entry.getValue());
            }
            return gson.toJsonTree(fields);
        }
        if (command instanceof PushOptInOut) {
            JsonObject data = new JsonObject();
            // The flag and the token always go together, for example {"pushEnabled": true,
            // "pushToken": "t"}.
            data.addProperty("pushEnabled", ((PushOptInOut) command).enable);
            data.addProperty("pushToken", ((PushOptInOut) command).pushToken);
            return data;
        }
        if (command instanceof SetCustom) {
            JsonObject data = new JsonObject();
            // The key and the value become one property, for example key age with value 30 gives
            // {"age": 30}.
            data.add(((SetCustom<?>) command).key, gson.toJsonTree(((SetCustom<?>) command).value));
            return data;
        }
        if (command instanceof Tags) return gson.toJsonTree(((Tags) command).tags);
        // The push event's fields go out under their Java names, with enums written by Gson as
        // their constant names.
        if (command instanceof Statistic) return gson.toJsonTree(((Statistic) command).pushEvent);
        // Fallback for AppConfig, Event, RegionStatus and any other class: Gson serializes the
        // whole command. AppConfig, whose only field is its id, therefore gives {"id": ...}.
        return gson.toJsonTree(command);
    }
}
