/*
 * A web in-app message read by Gson, with keys named by annotations. Behaviour and location start
 * as default objects, so their getters return non-null values even when the JSON omits them.
 * event_id is the one field callers can replace after parsing.
 */
package com.melrerel.internal.inapp.model;

import com.melrerel.internal.inapp.nativemodel.Behaviour;
import com.melrerel.internal.inapp.nativemodel.Location;
import com.google.gson.annotations.SerializedName;

/**
 * A web in-app message: its content is HTML shown in a web view.
 */
public class InAppMessage {
    @SerializedName("template_id")
    private int template_id;
    @SerializedName("event_id")
    private String event_id;
    @SerializedName("event_key")
    private String event_key;
    /**
     * An int code read as it stands; it is not interpreted here.
     */
    @SerializedName("type")
    private int type;
    @SerializedName("content")
    private String content;
    @SerializedName("behaviour")
    private Behaviour behaviour = new Behaviour();
    @SerializedName("location")
    private Location location = new Location();

    public int getTemplate_id() {
        return template_id;
    }

    public String getEvent_id() {
        return event_id;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public String getEvent_key() {
        return event_key;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public Behaviour getBehaviour() {
        return behaviour;
    }

    public Location getLocation() {
        return location;
    }
}
