package com.melrerel.internal.api.command;

import com.melrerel.internal.command.Command;
import com.melrerel.internal.model.Device;

/**
 * Gives the device a new alias; the previous alias and the push token go along so the server can
 * move the user.
 */
public class SetAlias extends Command<Device> {

    public final String alias;
    public final String oldAlias;
    public final String pushToken;

    public SetAlias(String alias, String oldAlias, String pushToken) {
        this.alias = alias;
        this.oldAlias = oldAlias;
        this.pushToken = pushToken;
    }

    @Override
    public Device apply(Device target) {
        if (target != null) {
            target.alias = alias;
        }
        return target;
    }

    @Override
    public String getCommandType() {
        return "SetAlias";
    }
}
