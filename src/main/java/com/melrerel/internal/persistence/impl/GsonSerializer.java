package com.melrerel.internal.persistence.impl;

import com.melrerel.internal.command.CommandFactory;
import com.melrerel.internal.logger.Logger;
import com.melrerel.internal.logger.LoggerFactory;
import com.melrerel.internal.persistence.Obfuscator;
import com.melrerel.internal.persistence.Serializer;
import com.google.gson.Gson;

public class GsonSerializer implements Serializer<String> {

    private final Gson gson;
    private final Logger devLog;
    private final Obfuscator<String> obfuscator;

    public GsonSerializer(Obfuscator<String> obfuscator, CommandFactory commandFactory) {
        devLog = LoggerFactory.getDevLogger();
        this.obfuscator = obfuscator;
        this.gson = GsonSerializerFactory.getGson(commandFactory);
    }


    @Override
    public <O> O deSerialize(String serializedObject, Class<O> clazz) {
        try {
            String deobfuscatedObject = obfuscator.deobfuscate(serializedObject);
            return gson.fromJson(deobfuscatedObject, clazz);
        } catch (Exception e) {
            // Errors are logged and swallowed, so callers must treat null as "unreadable" rather
            // than expecting an exception.
            devLog.e(e, "Deserialization error", serializedObject);
            return null;
        }
    }

    @Override
    public String serialize(Object object) {
        try {
            String json = gson.toJson(object);
            return obfuscator.obfuscate(json);
        } catch (Exception e) {
            devLog.e(e, "Serialization error", object);
            return null;
        }
    }

}
