package com.google.firebase.remoteconfig;

/** Stand-in for Remote Config's error (see FirebaseRemoteConfig). */
public class FirebaseRemoteConfigException extends Exception {
    public FirebaseRemoteConfigException(String message) {
        super(message);
    }
}
