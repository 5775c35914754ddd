package com.melrerel.internal.commandstore;

import com.melrerel.internal.command.Command;

/**
 * A state changed only through commands, read as snapshots.
 */
public interface SnapshotCommandStore<T> {
    T getSnapshot();

    void applyCommand(Command<T> command);
}
