package com.melrerel;

import com.melrerel.internal.service.MelrerelPlugin;
import com.melrerel.push.NotificationCreator;
import com.melrerel.push.NotificationMode;

import java.util.List;

/**
 * Settings handed to Melrerel.engage; they are also stored so a later engage can read them back.
 */
public class MelrerelOptions {

    public String sdkKey = "";
    public String cepURL;
    public String appID;
    public String tenantID;
    public Server server;
    public NotificationMode notificationMode;
    public boolean onStartRemoveNotifications;
    public boolean forceResend;
    public LogLevel logLevel;
    public List<Class<? extends MelrerelPlugin>> plugins;
    public NotificationCreator customNotificationCreator;

    /**
     * The marketing server clusters; each value is the cluster's device API address.
     */
    public enum Server {
        TEST("https://charon-test.push-backend.example/charon"),
        TEST_55("https://charon-test55.push-backend.example/charon"),
        TEST_61("https://charon-test61.push-backend.example/charon"),
        L3("https://charon-l3.push-backend.example/charon");

        private final String value;

        Server(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        /**
         * Looks a server up by its stored name; an unknown or missing name gives null, so the
         * build-time server address is used.
         */
        public static Server get(String name) {
            for (Server server : values()) {
                if (server.name().equals(name)) {
                    return server;
                }
            }
            return null;
        }
    }

    public enum LogLevel {
        CLIENT_DEBUG
    }
}
