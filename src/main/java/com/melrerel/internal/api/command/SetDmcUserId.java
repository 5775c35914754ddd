/*
 * A local-only command that stores the server's user id among the device's marketing attributes,
 * under dmcUserId.
 */
package com.melrerel.internal.api.command;

import com.melrerel.internal.command.Command;
import com.melrerel.internal.command.NoNetworkOpCommand;
import com.melrerel.internal.model.Device;

import java.util.Map;

/**
 * Records the user id the marketing server gave the device.
 */
public class SetDmcUserId extends Command<Device> implements NoNetworkOpCommand {

    private final String dmcUserId;

    public SetDmcUserId(String dmcUserId) {
        this.dmcUserId = dmcUserId;
    }

    @Override
    public Device apply(Device target) {
        if (target != null) {
            // The map is read, changed and written back through the setter, so the change holds
            // whether or not the getter returns the live map.
            Map<String, String> dmcAttributes = target.getDmcAttributes();
            dmcAttributes.put("dmcUserId", dmcUserId);
            target.setDmcAttributes(dmcAttributes);
        }
        return target;
    }

    @Override
    public String getCommandType() {
        return "SetDmcUserId";
    }
}
