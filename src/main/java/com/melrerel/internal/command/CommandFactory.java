/*
 * Keeps a fixed table, filled once in the constructor, from stored command type names to command
 * classes. A reader of persisted commands uses it to find the class a command should be restored
 * as, and any name not in the table gives null.
 */
package com.melrerel.internal.command;

import com.melrerel.internal.api.command.FieldsUpdate;
import com.melrerel.internal.api.command.GetAlias;
import com.melrerel.internal.api.command.GetCustomAttributes;
import com.melrerel.internal.api.command.InitDevice;
import com.melrerel.internal.api.command.PushOptInOut;
import com.melrerel.internal.api.command.Register;
import com.melrerel.internal.api.command.SetAlias;
import com.melrerel.internal.api.command.SetCustom;
import com.melrerel.internal.api.command.SetDeviceRegistrationState;
import com.melrerel.internal.api.command.SetDmcUserId;
import com.melrerel.internal.api.command.Tags;
import com.melrerel.internal.di.ServicesComponent;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps the type name stored with a command back to its class.
 */
public class CommandFactory {

    /**
     * The keys must match the type names the commands carry; a command whose name is missing here
     * cannot be mapped back to its class.
     */
    private final Map<String, Class<? extends Command>> commandTypes = new HashMap<>();

    public CommandFactory() {
        add("Register", Register.class);
        add("InitDevice", InitDevice.class);
        add("FieldsUpdate", FieldsUpdate.class);
        add("GetAlias", GetAlias.class);
        add("GetCustomAttributes", GetCustomAttributes.class);
        add("PushOptInOut", PushOptInOut.class);
        add("SetAlias", SetAlias.class);
        add("SetCustom.StringAttribute", SetCustom.StringAttribute.class);
        add("SetCustom.DateAttribute", SetCustom.DateAttribute.class);
        add("SetCustom.NumericAttribute", SetCustom.NumericAttribute.class);
        add("SetCustom.BooleanAttribute", SetCustom.BooleanAttribute.class);
        add("SetDeviceRegistrationState", SetDeviceRegistrationState.class);
        add("SetDmcUserId", SetDmcUserId.class);
        add("Tags.Add", Tags.Add.class);
        add("Tags.Remove", Tags.Remove.class);
        // The key comes from the command's own constant instead of being written out here.
        add(ServicesComponent.CleanCommandStoreCommand.COMMAND_TYPE, ServicesComponent.CleanCommandStoreCommand.class);
    }

    private void add(String name, Class<? extends Command> type) {
        // A repeated name would replace the earlier class; each name registered above is distinct.
        commandTypes.put(name, type);
    }

    /**
     * Returns null for an unknown name.
     */
    public Class<? extends Command> getCommandTypeForName(String name) {
        return commandTypes.get(name);
    }
}
