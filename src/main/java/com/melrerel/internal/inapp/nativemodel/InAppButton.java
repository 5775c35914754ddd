/*
 * Holds one button of a native in-app message as Gson fills it from the server's JSON: its label,
 * the two colors, the action name and an optional link.
 */
package com.melrerel.internal.inapp.nativemodel;

import com.google.gson.annotations.SerializedName;

/**
 * A button of a native in-app message and the action it runs.
 */
public class InAppButton {
    @SerializedName("title")
    private String title;
    @SerializedName("title_color")
    private String titleColor;
    @SerializedName("background_color")
    private String backgroundColor;
    @SerializedName("action")
    private String action;
    @SerializedName("link")
    private String link;
    /**
     * A Boolean rather than a boolean, so a missing "open_in_app" key leaves it null; callers must
     * check for null before unboxing it.
     */
    @SerializedName("open_in_app")
    private Boolean openInApp;

    public String getTitle() {
        return title;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getAction() {
        return action;
    }

    public String getLink() {
        return link;
    }

    public Boolean getOpenInApp() {
        return openInApp;
    }
}
