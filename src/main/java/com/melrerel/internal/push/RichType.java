package com.melrerel.internal.push;

/**
 * The media kinds of a rich push, as named in the push's "type" field.
 */
public enum RichType {
    IMAGE("image"),
    VIDEO("video"),
    GIF("gif"),
    MUSIC("music");

    private final String value;

    RichType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
