package com.iterable.iterableapi

import android.content.Context

/**
 * Stand-in for the Iterable marketing SDK (com.iterable:iterableapi is not served, and its service
 * can't be reached from here): initialize keeps the key and settings; no message ever comes from
 * Iterable. Only the members the app calls.
 */
object IterableApi {
    var context: Context? = null
        private set
    var apiKey: String? = null
        private set
    var config: IterableConfig? = null
        private set

    @JvmStatic
    fun initialize(context: Context, apiKey: String, config: IterableConfig) {
        this.context = context.applicationContext
        this.apiKey = apiKey
        this.config = config
    }
}
