/*
 * Keeps an ordered queue of device commands in a persistent snapshot store. Each add, addTop or
 * poll is wrapped in a private Change command and applied to the store, which saves the list after
 * every change and holds changes back until the stored list has loaded. The caller's load listener
 * receives the loaded list as typed commands, or null when nothing was stored.
 */
package com.melrerel.internal.commandstore;

import com.melrerel.internal.command.Command;
import com.melrerel.internal.model.Device;
import com.melrerel.internal.persistence.Persistence;

import java.util.LinkedList;

/**
 * The device commands waiting to be sent, in order, kept in persistence so they survive a
 * restart.
 */
public class DeviceCommandQueue {

    private static final String PERSISTENCE_KEY = "DeviceCommandQueue";
    private final PersistentSnapshotCommandStore<Commands> store;

    public DeviceCommandQueue(Persistence persistence, final PersistentSnapshotCommandStore.LoadListener<LinkedList<Command<Device>>> loadListener) {
        store = new PersistentSnapshotCommandStore<>(persistence, PERSISTENCE_KEY, Commands.class, new PersistentSnapshotCommandStore.LoadListener<Commands>() {
            @Override
            public void onPersistedStateLoadingFinished(Commands state) {
                // A null state means no list was stored or loading failed; the listener then gets
                // null rather than an empty list.
                loadListener.onPersistedStateLoadingFinished(state != null ? state.asList() : null);
            }
        });
    }

    public void add(final Command<Device> command) {
        store.applyCommand(new Change(command, false, false));
    }

    public void addTop(final Command<Device> command) {
        // Puts the command ahead of all the others, so it is the next one poll returns.
        store.applyCommand(new Change(command, true, false));
    }

    /**
     * Removes and returns the first command, or null when the queue is empty.
     */
    public synchronized Command<Device> poll() {
        // Before the stored list has loaded, the snapshot is null, so poll returns null even when
        // commands were added meanwhile. Otherwise, the copy taken first holds the head that the
        // Change then removes; for example, with [A, B] poll returns A and the store keeps [B].
        Commands snapshot = store.getSnapshot();
        if (snapshot == null || snapshot.commands.isEmpty()) {
            return null;
        }
        store.applyCommand(new Change(null, false, true));
        return snapshot.asList().getFirst();
    }

    public boolean isEmpty() {
        Commands snapshot = store.getSnapshot();
        return snapshot == null || snapshot.commands.isEmpty();
    }

    /**
     * The stored list; its elements are declared as raw Command, so the Command adapter restores
     * each one as its own class.
     */
    public static class Commands implements Model {
        LinkedList<Command> commands = new LinkedList<>();

        @SuppressWarnings("unchecked")
        LinkedList<Command<Device>> asList() {
            LinkedList<Command<Device>> list = new LinkedList<>();
            for (Command command : commands) {
                list.add(command);
            }
            return list;
        }

        @Override
        public Model copy() {
            Commands copy = new Commands();
            copy.commands.addAll(commands);
            return copy;
        }
    }

    private static class Change extends Command<Commands> {
        private final transient Command<Device> command;
        private final transient boolean top;
        private final transient boolean poll;

        Change(Command<Device> command, boolean top, boolean poll) {
            this.command = command;
            this.top = top;
            this.poll = poll;
        }

        @Override
        public Commands apply(Commands target) {
            if (target == null) {
                target = new Commands();
            }
            // poll takes precedence over top. Polling an empty list changes nothing, because
            // LinkedList.poll just returns null.
            if (poll) {
                target.commands.poll();
            } else if (top) {
                target.commands.addFirst(command);
            } else {
                target.commands.addLast(command);
            }
            return target;
        }

        @Override
        public String getCommandType() {
            return null;
        }
    }
}
