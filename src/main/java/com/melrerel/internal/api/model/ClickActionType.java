package com.melrerel.internal.api.model;

/**
 * What a notification button did when clicked.
 */
public enum ClickActionType {
    RICH_CONTENT,
    DISMISS
}
