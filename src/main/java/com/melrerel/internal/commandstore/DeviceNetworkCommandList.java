package com.melrerel.internal.commandstore;

import com.melrerel.internal.command.Command;
import com.melrerel.internal.model.Device;
import com.melrerel.internal.persistence.Persistence;

import java.util.LinkedHashMap;
import java.util.LinkedList;

/**
 * The device commands sent and not yet answered, by request id. They are kept in persistence; on
 * the next start they are handed back once, to be sent again, and the stored list is cleared.
 */
public class DeviceNetworkCommandList {

    private static final String PERSISTENCE_KEY = "DeviceNetworkCommandList";
    private final PersistentSnapshotCommandStore<RunningCommands> store;

    public DeviceNetworkCommandList(Persistence persistence, final PersistentSnapshotCommandStore.LoadListener<LinkedList<Command<Device>>> loadListener) {
        // The load may finish on the persistence thread before the constructor returns; holding the
        // lock while the store is assigned makes the listener wait for it.
        synchronized (this) {
            store = new PersistentSnapshotCommandStore<>(persistence, PERSISTENCE_KEY, RunningCommands.class, new PersistentSnapshotCommandStore.LoadListener<RunningCommands>() {
                @Override
                public void onPersistedStateLoadingFinished(RunningCommands state) {
                    LinkedList<Command<Device>> interrupted = null;
                    synchronized (DeviceNetworkCommandList.this) {
                        if (state != null && !state.commands.isEmpty()) {
                            interrupted = state.asList();
                            DeviceNetworkCommandList.this.store.applyCommand(new Change(0, null, true));
                        }
                    }
                    loadListener.onPersistedStateLoadingFinished(interrupted);
                }
            });
        }
    }

    public void add(long requestId, Command<Device> command) {
        store.applyCommand(new Change(requestId, command, false));
    }

    /**
     * Removes and returns the command sent under the request id, or null if there is none.
     */
    @SuppressWarnings("unchecked")
    public synchronized Command<Device> getAndRemove(long requestId) {
        RunningCommands snapshot = store.getSnapshot();
        Command<Device> command = snapshot != null ? (Command<Device>) snapshot.commands.get(requestId) : null;
        if (command != null) {
            store.applyCommand(new Change(requestId, null, false));
        }
        return command;
    }

    public static class RunningCommands implements Model {
        LinkedHashMap<Long, Command> commands = new LinkedHashMap<>();

        @SuppressWarnings("unchecked")
        LinkedList<Command<Device>> asList() {
            LinkedList<Command<Device>> list = new LinkedList<>();
            for (Command command : commands.values()) {
                list.add(command);
            }
            return list;
        }

        @Override
        public Model copy() {
            RunningCommands copy = new RunningCommands();
            copy.commands.putAll(commands);
            return copy;
        }
    }

    private static class Change extends Command<RunningCommands> {
        private final transient long requestId;
        private final transient Command<Device> command;
        private final transient boolean clear;

        Change(long requestId, Command<Device> command, boolean clear) {
            this.requestId = requestId;
            this.command = command;
            this.clear = clear;
        }

        @Override
        public RunningCommands apply(RunningCommands target) {
            if (target == null) {
                target = new RunningCommands();
            }
            if (clear) {
                target.commands.clear();
            } else if (command != null) {
                target.commands.put(requestId, command);
            } else {
                target.commands.remove(requestId);
            }
            return target;
        }

        @Override
        public String getCommandType() {
            return null;
        }
    }
}
