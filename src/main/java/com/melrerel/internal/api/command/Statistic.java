package com.melrerel.internal.api.command;

import com.melrerel.internal.api.model.PushEvent;
import com.melrerel.internal.network.Networkable;

import java.util.UUID;

/**
 * Reports a push event (opened, dismissed, button clicked) to the server.
 */
public class Statistic implements Networkable {

    public final PushEvent pushEvent;
    private final String id = UUID.randomUUID().toString();

    public Statistic(PushEvent pushEvent) {
        this.pushEvent = pushEvent;
    }

    @Override
    public String getId() {
        return id;
    }
}
