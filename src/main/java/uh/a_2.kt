package uh

import logging.ErrorReporter

/** DeepLinkHandler's log line, in the shape the shipped code left it: a_2.a() = ErrorReporter.report(). */
object a_2 {
    fun a() = ErrorReporter.report()
}
