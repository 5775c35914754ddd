package com.melrerel.internal.command;

import com.melrerel.internal.network.Networkable;

import java.util.UUID;

/**
 * A change to a stored state. Commands are persisted and sent to the server, so each carries its
 * type name, which the command factory maps back to the class when the command is read again.
 */
public abstract class Command<T> implements Networkable {

    private final String commandType;
    private final String id;

    protected Command() {
        this.commandType = getCommandType();
        this.id = UUID.randomUUID().toString();
    }

    public abstract T apply(T target);

    public abstract String getCommandType();

    /**
     * The name used when a failure is handled, e.g. "SetAlias".
     */
    public String getCommandTypeForError() {
        return getClass().getSimpleName();
    }

    /**
     * True when the state already holds what this command would set, so sending it would change
     * nothing.
     */
    public boolean alreadyAppliedToState(T state) {
        return false;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return getCommandTypeForError() + "[" + id + "]";
    }
}
