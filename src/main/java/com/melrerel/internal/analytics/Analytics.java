package com.melrerel.internal.analytics;

import com.melrerel.analytics.Event;
import com.melrerel.internal.api.model.PushEvent;

/**
 * Reports app events and push events to the server.
 */
public interface Analytics {
    void reportEvent(Event event);

    void reportPushEvent(PushEvent event);
}
