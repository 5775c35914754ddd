package com.melrerel.internal.api.model;

/**
 * What happened to a push. The button events follow the opening, in button order, so a button's
 * event is found at its position plus one.
 */
public enum PushEventType {
    OPEN,
    BUTTON_1,
    BUTTON_2,
    BUTTON_3,
    BUTTON_4,
    DISMISS
}
