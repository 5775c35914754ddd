package com.iterable.iterableapi

import android.content.Context

/** Stand-in for Iterable's settings (see IterableApi), as the app fills them. */
class IterableConfig {
    var context: Context? = null
    var enabled = false
    var logLevel = 0
    var callbackTarget: NotificationDecider? = null
    var timeoutSeconds = 0.0
    var retryIntervalMs = 0L
    var tags: Array<String> = emptyArray()
    var maxRetries = 0
    var debugMode = false
    var offlineMode = false
    var autoPush = false
}
