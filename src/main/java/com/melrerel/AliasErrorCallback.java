package com.melrerel;

/**
 * Holds the listener told when a SetAlias command fails on the server; it is released after one
 * notification.
 */
public class AliasErrorCallback {

    private static AliasErrorListener aliasErrorListener;

    public static AliasErrorListener getAliasErrorListener() {
        return aliasErrorListener;
    }

    public static void unsubscribe() {
        aliasErrorListener = null;
    }

    public interface AliasErrorListener {
        void onAliasErrorEvent(String commandType, String message);
    }
}
