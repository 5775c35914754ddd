package app.logging

import logging.ErrorReporter

/**
 * The payment-setup callbacks' error log line, in the shape the shipped code left it:
 * Logger.tree.log() = ErrorReporter.report().
 */
object Logger {
    val tree: Logger get() = this

    fun log() = ErrorReporter.report()
}
