package com.melrerel.internal.api.command;

import com.melrerel.internal.command.Command;
import com.melrerel.internal.command.NoNetworkOpCommand;
import com.melrerel.internal.model.Device;

/**
 * Registers the device. The registration request itself is sent by the registration processor;
 * as a command it records the registered device in the stored states.
 */
public class Register extends Command<Device> implements NoNetworkOpCommand {

    public final Device device;

    public Register(Device device) {
        this.device = device;
    }

    @Override
    public Device apply(Device target) {
        Device registered = device.copy();
        registered.isRegistered = true;
        return registered;
    }

    @Override
    public String getCommandType() {
        return "Register";
    }
}
