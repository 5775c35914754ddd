/*
 * Turns platform connectivity changes into Boolean events on the event bus under
 * NETWORK_CONNECTIVITY_EVENT_KEY, true for connected and false for disconnected. The constructor
 * registers a NetworkCallback for networks with internet capability. That callback and the
 * broadcast receiver both go through notifyNetworkStatus to sendNetworkStatus, which logs the
 * value and posts it.
 */
package com.melrerel.internal.network;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.eventbus.EventProducer;
import com.melrerel.internal.logger.Logger;
import com.melrerel.internal.logger.LoggerFactory;

import java.util.HashSet;
import java.util.Set;

/**
 * Listens for network connectivity changes and sends this new state to other interested components.
 */
@EventProducer(eventClass = Boolean.class, keys = NetworkConnectivityListener.NETWORK_CONNECTIVITY_EVENT_KEY)
public class NetworkConnectivityListener {
    public static final String NETWORK_CONNECTIVITY_EVENT_KEY = "NetworkConnectivityListener.event.key";
    private final Logger log;
    private final Logger devLog;
    private EventBus eventBus;

    public NetworkConnectivityListener(Context context, EventBus eventBus) {
        this.log = LoggerFactory.getLogger();
        this.devLog = LoggerFactory.getDevLogger();

        this.eventBus = eventBus;

        devLog.d("Starting NetworkConnectivityListener");
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        android.net.NetworkRequest.Builder req = new android.net.NetworkRequest.Builder();
        // Only networks offering internet capability reach the callback, so a network without it
        // posts no event.
        req.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        connectivityManager.registerNetworkCallback(req.build(), new NetworkCallback());
    }

    /**
     * Both inner classes call this static entry; the parameter named context is the listener
     * instance whose bus receives the event.
     */
    public static void notifyNetworkStatus(NetworkConnectivityListener context, boolean connected) {
        context.sendNetworkStatus(connected);
    }

    private void sendNetworkStatus(boolean connected) {
        log.d("Network connected:", connected);
        eventBus.postEvent(NETWORK_CONNECTIVITY_EVENT_KEY, connected);
    }

    public class NetworkStatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing noConnectivity extra reads as false, so the receiver then posts true.
            boolean isNoConnectivity = intent.getExtras().getBoolean("noConnectivity", false);
            notifyNetworkStatus(NetworkConnectivityListener.this, !isNoConnectivity);
        }
    }

    @TargetApi(21)
    public class NetworkCallback extends ConnectivityManager.NetworkCallback {
        /**
         * Holds every network reported available, so losing one of several does not post a
         * disconnect.
         */
        private final Set<Network> availableNetworks = new HashSet<>();

        @Override
        public void onAvailable(Network network) {
            availableNetworks.add(network);
            // True is posted for each new network, so two networks coming up produce two true
            // events.
            notifyNetworkStatus(NetworkConnectivityListener.this, true);
        }

        @Override
        public void onLost(Network network) {
            availableNetworks.remove(network);
            // False is posted only after the last held network is lost; with Wi-Fi and cellular
            // both up, losing Wi-Fi posts nothing.
            if (availableNetworks.isEmpty()) {
                notifyNetworkStatus(NetworkConnectivityListener.this, false);
            }
        }
    }
}
