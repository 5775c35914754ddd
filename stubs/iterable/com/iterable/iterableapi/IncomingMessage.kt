package com.iterable.iterableapi

/** Stand-in for an Iterable in-app message (see IterableApi); none ever arrives here. */
class IncomingMessage(val messageId: String)
