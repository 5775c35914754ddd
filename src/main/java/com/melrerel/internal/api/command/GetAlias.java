package com.melrerel.internal.api.command;

import com.melrerel.internal.command.Command;
import com.melrerel.internal.model.Device;

/**
 * Asks the server for the device alias; the answer is set on the command before it is applied.
 */
public class GetAlias extends Command<Device> {

    private final boolean forceReset;
    private String alias;

    public GetAlias(boolean forceReset) {
        this.forceReset = forceReset;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    @Override
    public Device apply(Device target) {
        if (target != null && alias != null) {
            target.alias = alias;
        }
        return target;
    }

    @Override
    public String getCommandType() {
        return "GetAlias";
    }
}
