/*
 * A local-only command that sets the device's registered flag.
 */
package com.melrerel.internal.api.command;

import com.melrerel.internal.command.Command;
import com.melrerel.internal.command.NoNetworkOpCommand;
import com.melrerel.internal.model.Device;

/**
 * Marks the local device as registered or not; nothing is sent to the server.
 */
public class SetDeviceRegistrationState extends Command<Device> implements NoNetworkOpCommand {

    /**
     * Boxed, so null is allowed and means no change: apply then returns the device untouched.
     */
    private final Boolean registered;

    public SetDeviceRegistrationState(Boolean registered) {
        this.registered = registered;
    }

    @Override
    public Device apply(Device target) {
        // A missing device stays null; no device is created here.
        if (target != null && registered != null) {
            target.isRegistered = registered;
        }
        return target;
    }

    @Override
    public String getCommandType() {
        return "SetDeviceRegistrationState";
    }
}
