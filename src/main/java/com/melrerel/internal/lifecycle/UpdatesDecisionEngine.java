package com.melrerel.internal.lifecycle;

/**
 * Decides how often the SDK refreshes its device state with the server.
 */
public interface UpdatesDecisionEngine {
}
