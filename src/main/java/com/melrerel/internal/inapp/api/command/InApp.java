package com.melrerel.internal.inapp.api.command;

import com.melrerel.internal.network.Networkable;
import com.melrerel.internal.util.SharedPreferenceUtil;

import java.util.HashMap;
import java.util.UUID;

/**
 * An in-app or inbox request for an event. Its attributes start from the device info the
 * marketing server reported, and callers add to them before the request is built.
 */
public class InApp implements Networkable {

    public final String eventKey;
    /**
     * "inapp" for web messages, "nativeinapp" for native ones.
     */
    public String actionType = "inapp";
    private final HashMap<String, String> dmcMapAttributes;
    private final String id = UUID.randomUUID().toString();

    public InApp(String eventKey) {
        this.eventKey = eventKey;
        this.dmcMapAttributes = new HashMap<>(SharedPreferenceUtil.getInstance().getDMCDeviceInfoMapfromSP());
    }

    public HashMap<String, String> getDmcMapAttributes() {
        return dmcMapAttributes;
    }

    @Override
    public String getId() {
        return id;
    }
}
