package io.intercom.android.sdk.push;

import android.app.Application;
import java.util.Map;

/**
 * Stand-in for the Intercom SDK's push client (see ../Intercom.java): a push is Intercom's when its
 * data says "intercom_push_type"; there is no messenger here, so it shows nothing.
 */
public class IntercomPushClient {
    /** True when the push was Intercom's. */
    public boolean handlePush(Application application, Map<String, String> data) {
        return data.containsKey("intercom_push_type");
    }

    /** Hands the device's push token to Intercom; with no Intercom servers here nothing receives it. */
    public void sendTokenToIntercom(Application application, String token) {
    }
}
