/*
 * Builds the Gson used for persistence, with adapters so that fields declared as Command
 * round-trip as their concrete subclasses. Writing delegates to the runtime class, so that class's
 * own fields become the JSON. Reading looks up a "commandType" member, asks the CommandFactory for
 * the matching class and parses the whole object as that class, so the factory passed in must
 * resolve every name the stored JSON can hold.
 */
package com.melrerel.internal.persistence.impl;


import com.melrerel.internal.command.Command;
import com.melrerel.internal.command.CommandFactory;
import com.melrerel.internal.logger.Logger;
import com.melrerel.internal.logger.LoggerFactory;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;


import java.lang.reflect.Type;

public class GsonSerializerFactory {

    private static Logger log = LoggerFactory.getDevLogger();

    private static final String COMMAND_TYPE_FIELD_NAME = "commandType";

    public static Logger getLogger() {
        return log;
    }

    public static Gson getGson(CommandFactory commandFactory) {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(Command.class, new CommandSerializer());
        builder.registerTypeAdapter(Command.class, new CommandDeserializer(commandFactory));
        return builder.create();
    }

    public static class CommandSerializer implements JsonSerializer<Command> {

        @Override
        public JsonElement serialize(Command src, Type typeOfSrc, JsonSerializationContext context) {
            if (src == null) {
                return JsonNull.INSTANCE;
            }
            // Serializing by the runtime class rather than by Command keeps the subclass fields;
            // the "commandType" member read back later is not added here, so it has to come from
            // the subclass's own fields.
            Class<? extends Command> commandType = src.getClass();
            // The context serializes with the Gson configured here, so nested fields pick up the
            // same adapters.
            return context.serialize(src, commandType);
        }
    }

    public static class CommandDeserializer implements JsonDeserializer<Command> {
        private final CommandFactory commandFactory;

        public CommandDeserializer(CommandFactory commandFactory) {
            this.commandFactory = commandFactory;
        }

        @Override
        public Command deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            JsonObject commandObjectJson = json.getAsJsonObject();
            // A missing "commandType" member makes get return null, so getAsString throws
            // NullPointerException; an element that is not an object fails earlier at
            // getAsJsonObject with IllegalStateException.
            String commandTypeStr = commandObjectJson.get(COMMAND_TYPE_FIELD_NAME).getAsString();
            Class<? extends Command> commandType = commandFactory.getCommandTypeForName(commandTypeStr);

            Command command = context.deserialize(commandObjectJson, commandType);
            // A null result raises IllegalArgumentException naming the type string;
            // GsonSerializer.deSerialize catches it and returns null.
            if (command == null) {
                getLogger().e("cannot find command type " + commandTypeStr);
                throw new IllegalArgumentException("cannot find command type " + commandTypeStr);
            }

            return command;
        }

    }
}
