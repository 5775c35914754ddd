/*
 * A device command whose apply builds a new Device from the stored one and the changed fields. The
 * request producer sends those fields under their names in a set section.
 */
package com.melrerel.internal.api.command;

import com.melrerel.internal.command.Command;
import com.melrerel.internal.model.Device;

import java.util.Map;

/**
 * Sends the device fields that changed since the device was stored.
 */
public class FieldsUpdate extends Command<Device> {

    private final Map<Device.InternalFieldsType, String> keyValuePairs;

    public FieldsUpdate(Map<Device.InternalFieldsType, String> keyValuePairs) {
        this.keyValuePairs = keyValuePairs;
    }

    public Map<Device.InternalFieldsType, String> getKeyValuePairs() {
        return keyValuePairs;
    }

    @Override
    public Device apply(Device target) {
        // A missing stored device stays null, so the update applies only once a device is stored.
        return target == null ? null : new Device(target, keyValuePairs);
    }

    @Override
    public String getCommandType() {
        return "FieldsUpdate";
    }
}
