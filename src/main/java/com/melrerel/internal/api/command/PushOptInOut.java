/*
 * A command that sets the push switch and token on the device, and tells whether the stored state
 * already holds both.
 */
package com.melrerel.internal.api.command;

import com.melrerel.internal.command.Command;
import com.melrerel.internal.model.Device;

import java.util.Objects;

/**
 * Turns push on or off for the device, with the push token to use.
 */
public class PushOptInOut extends Command<Device> {

    public final boolean enable;
    public final String pushToken;

    public PushOptInOut(boolean enable, String pushToken) {
        this.enable = enable;
        this.pushToken = pushToken;
    }

    @Override
    public Device apply(Device target) {
        if (target != null) {
            target.pushEnabled = enable;
            target.pushToken = pushToken;
        }
        return target;
    }

    @Override
    public boolean alreadyAppliedToState(Device state) {
        // Both parts must match: push on with token A does not count as applied to a state with
        // push on and token B. Objects.equals lets two null tokens count as equal.
        return state != null && state.pushEnabled == enable && Objects.equals(state.pushToken, pushToken);
    }

    @Override
    public String getCommandType() {
        return "PushOptInOut";
    }
}
