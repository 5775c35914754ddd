package uh

import logging.ErrorLogger

/** DeepLinkHandler's log tag, in the shape the shipped code left it: b_2.a.e(tag) = ErrorLogger.error(tag). */
object b_2 {
    val a = this

    fun e(tag: String) = ErrorLogger.error(tag)
}
