package com.iterable.iterableapi

/**
 * Stand-in for Iterable's in-app message handler (see IterableApi): answers whether a new in-app
 * message is shown (1) or skipped (2).
 */
interface NotificationDecider {
    fun onNewMessage(message: IncomingMessage): Int
}
