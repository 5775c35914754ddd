/*
 * An in-app tracking command: it wraps one InAppStatistics event with extra attributes and a
 * context, and gets a fresh random id per instance.
 */
package com.melrerel.internal.inapp.api.command;

import android.content.Context;

import com.melrerel.internal.inapp.model.InAppStatistics;
import com.melrerel.internal.network.Networkable;

import java.util.HashMap;
import java.util.UUID;

/**
 * An in-app tracking event to send; callers add attributes (push_enabled) before the request is
 * built.
 */
public class Stats implements Networkable {

    public final InAppStatistics inAppStatistics;
    /**
     * Public and set by callers before the request is built; StatisticsEventRequestFactory passes
     * it along to create.
     */
    public Context context;
    /**
     * Starts empty, unlike the InApp command, which copies the stored device info.
     */
    private final HashMap<String, String> dmcMapAttributes = new HashMap<>();
    private final String id = UUID.randomUUID().toString();

    public Stats(InAppStatistics inAppStatistics) {
        this.inAppStatistics = inAppStatistics;
    }

    public HashMap<String, String> getDmcMapAttributes() {
        return dmcMapAttributes;
    }

    @Override
    public String getId() {
        return id;
    }
}
