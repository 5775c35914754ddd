package com.iterable.iterableapi

import android.content.Context
import com.google.firebase.messaging.RemoteMessage

/**
 * Stand-in for Iterable's push handling (see IterableApi): only pushes sent by Iterable (their data
 * carries an "itbl" key) are Iterable's; there is no Iterable service here, so none is shown.
 */
object IterableFirebaseMessagingService {
    /** True when the push was Iterable's. */
    @JvmStatic
    fun handleMessageReceived(context: Context, remoteMessage: RemoteMessage): Boolean =
        remoteMessage.data.containsKey("itbl")

    /** The push token Iterable registered: none, as Iterable registers nothing here. */
    @JvmStatic
    fun getFirebaseToken(): String? = null
}
