package com.melrerel.internal.inapp.nativemodel;

import com.google.gson.annotations.SerializedName;

/**
 * When an in-app message shows and for how long; 0 seconds of display means it stays until
 * dismissed.
 */
public class Behaviour {
    @SerializedName("delay_seconds")
    private int delaySeconds;
    @SerializedName("display_seconds")
    private int displaySeconds;

    public int getDelaySeconds() {
        return delaySeconds;
    }

    public int getDisplaySeconds() {
        return displaySeconds;
    }
}
