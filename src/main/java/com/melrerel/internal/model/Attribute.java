package com.melrerel.internal.model;

/**
 * One custom attribute of the device.
 */
public class Attribute<T> {
    public final String key;
    public final T value;

    public Attribute(String key, T value) {
        this.key = key;
        this.value = value;
    }
}
