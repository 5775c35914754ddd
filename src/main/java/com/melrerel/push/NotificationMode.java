package com.melrerel.push;

/**
 * When pushes are shown as notifications: only while the app is in the background, or always.
 */
public enum NotificationMode {
    BACKGROUND_ONLY,
    BACKGROUND_AND_FOREGROUND
}
