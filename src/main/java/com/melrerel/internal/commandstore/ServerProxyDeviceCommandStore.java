/*
 * Queues device commands and sends them to the server one at a time, applying the results to a
 * server-side device snapshot. Commands enter through applyCommand and wait in a persisted queue.
 * A CommandProcessingWorker on a shared executor takes each one off and either applies it locally,
 * skips it, or sends it through the network manager and records it in a persisted running list
 * keyed by request id. Response and error events from the event bus remove the command from that
 * list, hand it to the utility class for callbacks and side effects, and start the next round. A
 * bit set in Status gates each round: both persisted collections must be loaded, the network must
 * be available, no request may be in flight, and the server snapshot must show a registered
 * device.
 */
package com.melrerel.internal.commandstore;

import android.content.Context;

import com.melrerel.GetAliasCallback;
import com.melrerel.GetCustomAttributesCallback;
import com.melrerel.internal.command.Command;
import com.melrerel.internal.command.NoNetworkOpCommand;
import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.eventbus.EventListener;
import com.melrerel.internal.logger.Logger;
import com.melrerel.internal.logger.LoggerFactory;
import com.melrerel.internal.model.Device;
import com.melrerel.internal.network.NetworkManager;
import com.melrerel.internal.network.NetworkRequest;
import com.melrerel.internal.network.NetworkResponse;
import com.melrerel.internal.network.exception.BadRequestException;
import com.melrerel.internal.network.exception.NoNetworkException;
import com.melrerel.internal.network.request.NetworkRequestFactoryProducer;
import com.melrerel.internal.network.retry.ResolutionStrategiesFactory;
import com.melrerel.internal.persistence.Persistence;
import com.melrerel.internal.service.AppExecutors;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;

import javax.net.ssl.SSLSocketFactory;

/**
 * 将命令发送给后台
 */
public class ServerProxyDeviceCommandStore implements SnapshotCommandStore<Device> {
    public static final String PERSISTENCE_SERVER_STATE_KEY = "ServerProxyCommandStore";

    private final NetworkManager networkManager;
    private final EventBus eventBus;
    private final NetworkRequestFactoryProducer networkRequestFactoryProducer;
    /**
     * Snapshot of what the server is believed to hold; getSnapshot, the readiness check and
     * completed commands all use it.
     */
    private final DevicePersistentSnapshot persistentServerState;
    /**
     * Device-side snapshot; it is only passed to the utility class when a response arrives.
     */
    private final DevicePersistentSnapshot persistentState;
    private final Context context;

    /**
     * Bit flags that decide whether processCommands may start a worker; see Status.
     */
    protected Status readyState;

    public Device getSnapshot() {
        return persistentServerState.getSnapshot();
    }

    /**
     * Counts re-queued SetAlias failures over the store's lifetime; only processError changes it,
     * and only by incrementing.
     */
    private int counterForSetAlias;

    /**
     * Callbacks set by the caller, possibly null; they are forwarded to the utility class on every
     * response or error.
     */
    private GetAliasCallback getAliasCallback;
    private GetCustomAttributesCallback getCustomAttributesCallback;


    private final Logger log = LoggerFactory.getLogger();
    private final Logger devLog = LoggerFactory.getDevLogger();

    /**
     * Shared executor from AppExecutors; the CURRENTLY_HANDLING_NETWORK_REQUEST bit, not the
     * executor, keeps workers from overlapping.
     */
    private final ExecutorService commandProcessingExecutor = AppExecutors.getInstance().getScheduledExecutorService();
    private DeviceCommandQueue commandsWaitingToSendQueue;
    private DeviceNetworkCommandList currentRunningCommandsList;
    private SSLSocketFactory sslSocketFactory;

    private static final String PAYLOAD_JSON_KEY = "payload";

    public ServerProxyDeviceCommandStore(final Context context, final NetworkManager networkManager, EventBus eventBus,
                                         NetworkRequestFactoryProducer networkRequestFactoryProducer, final Persistence persistence,
                                         DevicePersistentSnapshot serverPersistentSnapshot, DevicePersistentSnapshot devicePersistentSnapshot, SSLSocketFactory sslSocketFactory) {
        this.networkManager = networkManager;
        this.eventBus = eventBus;
        this.networkRequestFactoryProducer = networkRequestFactoryProducer;
        this.persistentServerState = serverPersistentSnapshot;
        this.persistentState = devicePersistentSnapshot;

        this.readyState = new Status();
        this.context = context;

        // Both collections load their persisted contents and report through the listeners below,
        // which set the QUEUE_LOADED and NETWORK_COMMAND_QUEUED bits. Field initializers run
        // before this constructor body, so those listener fields are already non-null here.
        this.commandsWaitingToSendQueue = new DeviceCommandQueue(persistence, queuePersistenceLoadListener);
        this.currentRunningCommandsList = new DeviceNetworkCommandList(persistence, requestListPersistenceLoadListener);

        this.sslSocketFactory = sslSocketFactory;

        // Connectivity events toggle NETWORK_AVAILABLE; Status starts with that bit set, so until
        // the first false event the store assumes the network is up.
        eventBus.subscribe(networkStatusEventListener, "NetworkConnectivityListener.event.key", Boolean.class);
    }

    /**
     * Called once the waiting queue has been restored from persistence; it marks the queue loaded
     * and tries to start processing.
     */
    private PersistentSnapshotCommandStore.LoadListener<LinkedList<Command<Device>>> queuePersistenceLoadListener = new PersistentSnapshotCommandStore.LoadListener<LinkedList<Command<Device>>>() {
        @Override
        public void onPersistedStateLoadingFinished(LinkedList<Command<Device>> persistedState) {
            devLog.d("Queue loading finished");
            ServerProxyDeviceCommandStore.this.readyState.setState(Status.QUEUE_LOADED);
            processCommands();
        }
    };

    /**
     * Restores the commands that were in flight when last persisted and puts them in front of the
     * waiting queue, so they are sent again before newer commands.
     */
    private final PersistentSnapshotCommandStore.LoadListener<LinkedList<Command<Device>>> requestListPersistenceLoadListener = new PersistentSnapshotCommandStore.LoadListener<LinkedList<Command<Device>>>() {
        @Override
        public void onPersistedStateLoadingFinished(LinkedList<Command<Device>> persistedState) {
            devLog.d("Requests loading finished");
            if (persistedState != null) {
                this.addCommandsToQueueInReverseOrder(persistedState);
            }
            ServerProxyDeviceCommandStore.this.readyState.setState(Status.NETWORK_COMMAND_QUEUED);
            processCommands();
        }

        // Iterates from the end because addTop pushes to the head: for [A, B, C] it pushes C, then
        // B, then A, leaving A, B, C ahead of whatever was already queued.
        private void addCommandsToQueueInReverseOrder(LinkedList<Command<Device>> persistedState) {
            for (int i = persistedState.size() - 1; i >= 0; i--) {
                Command<Device> command = persistedState.get(i);
                ServerProxyDeviceCommandStore.this.commandsWaitingToSendQueue.addTop(command);
            }
        }
    };

    /**
     * Receives the outcome of each sent request; it is subscribed per request id in
     * subscribeToNetworkResponse.
     */
    private final EventListener<NetworkResponse> responseEventListener = new EventListener<NetworkResponse>() {
        @Override
        public void onEvent(String key, NetworkResponse networkResponse) {
            long requestId = NetworkManager.EventKeyBuilder.extractId(key);
            // The request id encoded in the event key maps back to the command that
            // sendNetworkRequest recorded.
            Command<Device> completedCommand = ServerProxyDeviceCommandStore.this.currentRunningCommandsList.getAndRemove(requestId);
            ServerProxyDeviceCommandStoreUtils.processCommands(ServerProxyDeviceCommandStore.this.context, networkResponse, completedCommand, ServerProxyDeviceCommandStore.this.persistentState, ServerProxyDeviceCommandStore.this.getAliasCallback, ServerProxyDeviceCommandStore.this.getCustomAttributesCallback);

            devLog.d("Command completed", completedCommand, requestId);
            // Applies the completed command to the server snapshot. The processCommands call
            // inside does nothing yet because bit 8 is still set, so the call after clearing it is
            // what starts the next command.
            ServerProxyDeviceCommandStore.this.processNoNetworkCommand(completedCommand);
            ServerProxyDeviceCommandStore.this.readyState.clearState(Status.CURRENTLY_HANDLING_NETWORK_REQUEST);
            ServerProxyDeviceCommandStore.this.processCommands();
        }

        // Decides whether a failed command is retried. Bad requests are logged and dropped.
        // SetAlias failures go back to the head while the counter is at most 10, so starting from
        // 0 up to eleven are retried and later ones are dropped. All other failures go back to the
        // head.
        private void processError(Exception exception, Command<Device> errorCommand) {
            if (exception instanceof BadRequestException) {
                ServerProxyDeviceCommandStore.this.log.d("Network error while executing", errorCommand, exception.getMessage());
                ServerProxyDeviceCommandStore.this.devLog.e(exception, new Object[0]);
            } else if (errorCommand.getCommandTypeForError().equals("SetAlias")) {
                if (ServerProxyDeviceCommandStore.this.counterForSetAlias <= 10) {
                    ServerProxyDeviceCommandStore.this.commandsWaitingToSendQueue.addTop(errorCommand);
                    ServerProxyDeviceCommandStore serverProxyDeviceCommandStore = ServerProxyDeviceCommandStore.this;
                    serverProxyDeviceCommandStore.counterForSetAlias = serverProxyDeviceCommandStore.counterForSetAlias + 1;
                }
            } else if (!errorCommand.getCommandTypeForError().equals("SetAlias")) {
                ServerProxyDeviceCommandStore.this.commandsWaitingToSendQueue.addTop(errorCommand);
            }
        }

        @Override
        public void onException(String key, Exception exception) {
            // As in onEvent, the failed command is removed from the running list before the error
            // callbacks run.
            long requestId = NetworkManager.EventKeyBuilder.extractId(key);
            Command<Device> errorCommand = ServerProxyDeviceCommandStore.this.currentRunningCommandsList.getAndRemove(requestId);
            ServerProxyDeviceCommandStoreUtils.processCommandErrors(exception, errorCommand, ServerProxyDeviceCommandStore.this.getAliasCallback, ServerProxyDeviceCommandStore.this.getCustomAttributesCallback);
            devLog.e("Command failed", errorCommand, requestId);
            processError(exception, errorCommand);
            ServerProxyDeviceCommandStore.this.readyState.clearState(Status.CURRENTLY_HANDLING_NETWORK_REQUEST);
            ServerProxyDeviceCommandStore.this.processCommands();
        }
    };

    private final EventListener<Boolean> networkStatusEventListener = new EventListener<Boolean>() {
        @Override
        public void onEvent(String key, Boolean networkAvailable) {
            devLog.d("network connectivity: ", networkAvailable);
            if (networkAvailable) {
                // Going online lets anything queued while offline be processed.
                ServerProxyDeviceCommandStore.this.readyState.setState(Status.NETWORK_AVAILABLE);
                ServerProxyDeviceCommandStore.this.processCommands();
                return;
            }
            // Going offline only clears the bit; a request already sent still completes through
            // the response listener.
            ServerProxyDeviceCommandStore.this.readyState.clearState(Status.NETWORK_AVAILABLE);
        }

        @Override
        public void onException(String key, Exception e) {
            // Connectivity events have no exception path, so reaching here is treated as a
            // programming error.
            throw new RuntimeException("this should never happen");
        }
    };

    /**
     * Holds the readiness bits: 1 queue loaded, 2 running list loaded, 4 network available, 8
     * request being handled. Updates lock the outer store, the same monitor processCommands holds,
     * so its check-and-set cannot interleave with a change here.
     */
    public class Status {
        private static final int QUEUE_LOADED = 1;
        private static final int NETWORK_COMMAND_QUEUED = 2;
        private static final int NETWORK_AVAILABLE = 4;
        private static final int CURRENTLY_HANDLING_NETWORK_REQUEST = 8;
        /**
         * 1 | 2 | 4 is the only state value isReady accepts, so bit 8 must be clear.
         */
        protected static final int READY_STATE = 7;
        protected volatile int state;

        public Status() {
            // Starts at 4, NETWORK_AVAILABLE, with nothing loaded.
            this.state = 4;
        }

        public void setState(int newState) {
            synchronized (ServerProxyDeviceCommandStore.this) {
                this.state |= newState;
            }
            ServerProxyDeviceCommandStore.this.devLog.d(Integer.valueOf(newState), Integer.valueOf(this.state));
        }

        public void clearState(int clearedState) {
            synchronized (ServerProxyDeviceCommandStore.this) {
                // XOR with -1 flips every bit, giving a mask without the cleared bit: with state
                // 15 and clearedState 8, 15 & ~8 leaves 7.
                this.state &= clearedState ^ -1;
            }
            ServerProxyDeviceCommandStore.this.devLog.d(Integer.valueOf(clearedState), Integer.valueOf(this.state));
        }

        /**
         * Reads the volatile state without locking. Besides the bits, the server snapshot must
         * exist and report the device as registered, so nothing is sent before registration shows
         * there.
         */
        public boolean isReady() {
            return this.state == 7 && ServerProxyDeviceCommandStore.this.persistentServerState.getSnapshot() != null && ((Device) ServerProxyDeviceCommandStore.this.persistentServerState.getSnapshot()).isRegistered;
        }

        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("ServerProxyStatus: Queue loaded: ").append((this.state & 1) != 0);
            sb.append("\nNetwork commands loaded: ").append((this.state & 2) != 0);
            sb.append("\nNetwork available: ").append((this.state & 4) != 0);
            sb.append("\ncurrently handling request: ").append((this.state & 8) != 0);
            sb.append("\nRegistered: ").append(ServerProxyDeviceCommandStore.this.persistentServerState.getSnapshot() != null ? ((Device) ServerProxyDeviceCommandStore.this.persistentServerState.getSnapshot()).isRegistered : false);
            return sb.toString();
        }
    }


    /**
     * Starts at most one worker per ready check: setting bit 8 moves state off 7, so further calls
     * do nothing until a worker or listener clears it.
     */
    private synchronized void processCommands() {
        this.devLog.d("ready state: " + this.readyState);
        if (isReady()) {
            this.readyState.setState(Status.CURRENTLY_HANDLING_NETWORK_REQUEST);
            this.commandProcessingExecutor.execute(new CommandProcessingWorker());
        }
    }

    private boolean isInitCommand(Command<Device> command) {
        return command instanceof NoNetworkOpCommand;
    }

    /**
     * NoNetworkOpCommand instances change only the server snapshot and never use the network; the
     * processCommands call afterwards continues the queue if ready.
     */
    private void processNoNetworkCommand(Command<Device> command) {
        this.persistentServerState.applyCommand(command);
        processCommands();
    }

    /**
     * Handles one queued command per run and ends either by sending a request or by clearing bit
     * 8, so that the next processCommands can start another worker.
     */
    public class CommandProcessingWorker implements Runnable {
        private CommandProcessingWorker() {
        }

        public void run() {
            if (ServerProxyDeviceCommandStore.this.commandsWaitingToSendQueue.isEmpty()) {
                ServerProxyDeviceCommandStore.this.devLog.d("No commands in the queue");
                ServerProxyDeviceCommandStore.this.readyState.clearState(Status.CURRENTLY_HANDLING_NETWORK_REQUEST);
                return;
            }
            Command<Device> command = ServerProxyDeviceCommandStore.this.commandsWaitingToSendQueue.poll();
            if (command != null) {
                if (command instanceof NoNetworkOpCommand) {
                    ServerProxyDeviceCommandStore.this.devLog.d("Don't send command to server, process locally", command);
                    // Bit 8 is cleared before processNoNetworkCommand so that the processCommands
                    // call inside it can start the next worker.
                    ServerProxyDeviceCommandStore.this.readyState.clearState(Status.CURRENTLY_HANDLING_NETWORK_REQUEST);
                    ServerProxyDeviceCommandStore.this.processNoNetworkCommand(command);
                } else if (command.alreadyAppliedToState(ServerProxyDeviceCommandStore.this.persistentServerState.getSnapshot())) {
                    ServerProxyDeviceCommandStore.this.devLog.d("Command", command, "will not change state, ignore it");
                    ServerProxyDeviceCommandStore.this.readyState.clearState(Status.CURRENTLY_HANDLING_NETWORK_REQUEST);
                    ServerProxyDeviceCommandStore.this.processCommands();
                } else {
                    NetworkRequest request = getNetworkRequest(command);
                    try {
                        sendNetworkRequest(command, request);
                        ServerProxyDeviceCommandStore.this.devLog.d("Sending command", command);
                    } catch (NoNetworkException e) {
                        ServerProxyDeviceCommandStore.this.devLog.e(e, new Object[0]);
                        // The command goes back to the head and NETWORK_AVAILABLE is cleared, so
                        // nothing is sent again until a connectivity event reports the network as
                        // available.
                        returnCommandToQueueTop(command);
                        ServerProxyDeviceCommandStore.this.readyState.clearState(Status.CURRENTLY_HANDLING_NETWORK_REQUEST);
                    }
                }
            }
        }

        private NetworkRequest getNetworkRequest(Command<Device> command) {
            return ServerProxyDeviceCommandStore.this.networkRequestFactoryProducer.getNetworkRequestFactory(command).createNetworkRequest(command);
        }

        private void sendNetworkRequest(Command<Device> command, NetworkRequest networkRequest) throws NoNetworkException {
            // processCommands has already set bit 8; setting it again keeps it set while the
            // request is pending.
            ServerProxyDeviceCommandStore.this.readyState.setState(Status.CURRENTLY_HANDLING_NETWORK_REQUEST);
            long requestId = ServerProxyDeviceCommandStore.this.networkManager.sendRequest(networkRequest, ResolutionStrategiesFactory.getDefaultResolutionStrategy(), ServerProxyDeviceCommandStore.this.sslSocketFactory);
            // The listener is subscribed to this request's own key, so each response arrives with
            // an id that maps to exactly one running command.
            ServerProxyDeviceCommandStore.this.subscribeToNetworkResponse(requestId);
            // Recording the command in the persisted running list lets the request-list listener
            // resend it after a restart if no response came.
            ServerProxyDeviceCommandStore.this.currentRunningCommandsList.add(requestId, command);
            ServerProxyDeviceCommandStore.this.devLog.d("Sent command", Long.valueOf(requestId), command);
        }

        private void returnCommandToQueueTop(Command<Device> command) {
            ServerProxyDeviceCommandStore.this.readyState.clearState(Status.NETWORK_AVAILABLE);
            ServerProxyDeviceCommandStore.this.commandsWaitingToSendQueue.addTop(command);
        }
    }

    private void subscribeToNetworkResponse(long requestId) {
        this.eventBus.subscribe(this.responseEventListener, NetworkManager.EventKeyBuilder.getKey(requestId), NetworkResponse.class);
    }

    /**
     * Entry point for new commands; NoNetworkOpCommand instances bypass the queue and are applied
     * to the server snapshot at once.
     */
    public void applyCommand(Command<Device> command) {
        devLog.d(command);
        if (isInitCommand(command)) {
            processNoNetworkCommand(command);
            return;
        }
        this.commandsWaitingToSendQueue.add(command);
        // Sets bits 1 and 2 together, so a command added before the persisted loads finish marks
        // both as loaded.
        this.readyState.setState(Status.QUEUE_LOADED | Status.NETWORK_COMMAND_QUEUED);
        processCommands();
    }

    public boolean isReady() {
        return this.readyState.isReady();
    }

    /**
     * Used by the utility class for GetAlias responses and errors; null means nobody is notified.
     */
    public void setGetAliasCallback(GetAliasCallback getAliasCallback) {
        this.getAliasCallback = getAliasCallback;
    }

    public void setGetCustomAttributesCallback(GetCustomAttributesCallback getCustomAttributesCallback) {
        this.getCustomAttributesCallback = getCustomAttributesCallback;
    }


}
