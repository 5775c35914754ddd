/*
 * Holds one native in-app message as Gson fills it from JSON: its ids and type, title and content
 * with their colors, an image URL, the buttons, and the behaviour and location sub-objects.
 * Getters return the fields as stored. Fields with an initializer keep that value when their key
 * is missing from the JSON.
 */
package com.melrerel.internal.inapp.nativemodel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A native in-app message: the server sends its texts, colors, image and buttons, and the SDK lays
 * them out itself.
 */
public class Message {
    @SerializedName("template_id")
    private int templateId;
    @SerializedName("event_id")
    private String eventId;
    @SerializedName("type")
    private int type;
    @SerializedName("content_template_id")
    private String contentTemplateId = "";
    @SerializedName("template_background_color")
    private String templateBackgroundColor;
    @SerializedName("title")
    private String title;
    @SerializedName("title_color")
    private String titleColor;
    @SerializedName("content")
    private String content;
    @SerializedName("content_color")
    private String contentColor;
    @SerializedName("image_url")
    private String imageURL;
    @SerializedName("buttons")
    private List<InAppButton> buttons = new ArrayList<>();
    @SerializedName("behaviour")
    private Behaviour behaviour = new Behaviour();
    /**
     * A missing "location" key leaves a new Location, whose width and height start at 100.
     */
    @SerializedName("location")
    private Location location = new Location();

    public int getTemplateId() {
        return templateId;
    }

    public String getEventId() {
        return eventId;
    }

    /**
     * The only setter, so the event id is the one field that can change after parsing.
     */
    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public int getType() {
        return type;
    }

    public String getContentTemplateId() {
        return contentTemplateId;
    }

    public String getTemplateBackgroundColor() {
        return templateBackgroundColor;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public String getContent() {
        return content;
    }

    public String getContentColor() {
        return contentColor;
    }

    public String getImageURL() {
        return imageURL;
    }

    /**
     * Returns the stored list itself, so changes made by a caller change this message.
     */
    public List<InAppButton> getButtons() {
        return buttons;
    }

    public Behaviour getBehaviour() {
        return behaviour;
    }

    public Location getLocation() {
        return location;
    }
}
