/*
 * A command that fetches the named attributes from the server. Once the answer is set on it, apply
 * copies each returned pair into the stored device.
 */
package com.melrerel.internal.api.command;

import com.melrerel.internal.command.Command;
import com.melrerel.internal.model.Device;

import java.util.Map;
import java.util.Set;

/**
 * Asks the server for the named custom attributes; the answer is set on the command before it is
 * applied.
 */
public class GetCustomAttributes extends Command<Device> {

    public final Set<String> keys;
    private final boolean forceReset;
    /**
     * Null until setCustomAttributes is called; until then apply leaves the device as it was.
     */
    private Map<String, String> customAttributes;

    public GetCustomAttributes(Set<String> keys, boolean forceReset) {
        this.keys = keys;
        this.forceReset = forceReset;
    }

    public void setCustomAttributes(Map<String, String> customAttributes) {
        this.customAttributes = customAttributes;
    }

    @Override
    public Device apply(Device target) {
        // Each returned key overwrites the device attribute of that name. Attributes the answer
        // leaves out are not touched here.
        if (target != null && customAttributes != null) {
            for (Map.Entry<String, String> entry : customAttributes.entrySet()) {
                target.setAttribute(entry.getKey(), entry.getValue());
            }
        }
        return target;
    }

    @Override
    public String getCommandType() {
        return "GetCustomAttributes";
    }
}
