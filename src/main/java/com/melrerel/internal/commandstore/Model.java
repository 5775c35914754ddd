package com.melrerel.internal.commandstore;

/**
 * A stored state; snapshots are handed out as copies.
 */
public interface Model {
    Model copy();
}
