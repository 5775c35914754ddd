package com.melrerel.internal.api.command;

import com.melrerel.internal.network.Networkable;

import java.util.UUID;

/**
 * Asks the server for the app configuration (button categories and the app id).
 */
public class AppConfig implements Networkable {

    private final String id = UUID.randomUUID().toString();

    @Override
    public String getId() {
        return id;
    }
}
