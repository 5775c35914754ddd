package com.melrerel.internal.inapp.model;

/**
 * A name and value the campaign attached to an inbox message.
 */
public class ApxInAppExtras {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
