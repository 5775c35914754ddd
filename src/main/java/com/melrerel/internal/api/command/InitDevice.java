package com.melrerel.internal.api.command;

import com.melrerel.internal.command.Command;
import com.melrerel.internal.command.NoNetworkOpCommand;
import com.melrerel.internal.model.Device;

/**
 * Seeds the local state with a freshly collected device before its registration.
 */
public class InitDevice extends Command<Device> implements NoNetworkOpCommand {

    private final Device device;

    public InitDevice(Device device) {
        this.device = device;
    }

    @Override
    public Device apply(Device target) {
        return device.copy();
    }

    @Override
    public String getCommandType() {
        return "InitDevice";
    }
}
