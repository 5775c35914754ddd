package com.melrerel.internal.inapp.nativemodel;

import com.google.gson.annotations.SerializedName;

/**
 * Where an in-app message shows: its size in percent of the screen and, for banners, 0 for the top
 * or 1 for the bottom.
 */
public class Location {
    @SerializedName("width")
    private int width = 100;
    @SerializedName("height")
    private int height = 100;
    @SerializedName("position")
    private int position;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getPosition() {
        return position;
    }
}
