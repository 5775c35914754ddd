/*
 * A request carrying only a set of attribute keys; it is not a Command, so it changes no stored
 * device state and goes out as a get section.
 */
package com.melrerel.internal.api.command;

import com.melrerel.internal.network.Networkable;

import java.util.Set;
import java.util.UUID;

/**
 * Asks the marketing server for the named device attributes.
 */
public class DeviceInfo implements Networkable {

    public final Set<String> keys;
    /**
     * A new random id for each instance; it is sent as the request's "id" field.
     */
    private final String id = UUID.randomUUID().toString();

    public DeviceInfo(Set<String> keys) {
        this.keys = keys;
    }

    @Override
    public String getId() {
        return id;
    }
}
