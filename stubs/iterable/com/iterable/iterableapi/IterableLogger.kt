package com.iterable.iterableapi

import android.util.Log

/** Stand-in for Iterable's logger (see IterableApi): debug lines to the Android log. */
object IterableLogger {
    @JvmStatic
    fun d(tag: String, message: String) {
        Log.d(tag, message)
    }
}
