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

    /** Would register the device's push token with Iterable; there is no Iterable service here. */
    /** The user's e-mail Iterable knows the device by (the app's signed-in user). */
    var email: String? = null
        private set

    @JvmStatic
    fun setEmail(email: String?) {
        this.email = email
    }

    @JvmStatic
    fun registerForPush() {
    }

    /** Would unregister the device's push token from Iterable (at logout); there is no Iterable service here. */
    @JvmStatic
    fun disablePush() {
    }
}
