package app.replay2

import errors.StackTraces
import logging.AmplitudeLogger
import logging.LogMode

/**
 * A null delegate makes every call a no-op.
 */
class DelegatingLogger(val delegate: AmplitudeLogger?) : AmplitudeLogger {
    override fun logError(message: String) {
        delegate?.logError(message)
    }

    override fun logWarning(message: String) {
        delegate?.logWarning(message)
    }

    override fun flush() {
        delegate?.flush()
    }

    override fun getLogMode(): LogMode {
        // Reports INFO with no delegate, though isLogModeEnabled then still returns false.
        return delegate?.getLogMode() ?: LogMode.INFO
    }

    override fun debug(message: String) {
        delegate?.debug(message)
    }

    /**
     * Logs the message and the throwable's stack trace if error logging is enabled.
     */
    internal fun logThrowable(throwable: Throwable, messageFormatter: () -> String) {
        if (delegate != null && isLogModeEnabled(LogMode.ERROR)) {
            delegate.logError(messageFormatter())

            // Also log the full stack trace
            delegate!!.logError(StackTraces.format(throwable))
        }
    }

    /**
     * Common logger methods to call a function if logging is enabled for the specified mode.
     */
    internal fun logDebugMessage(messageFun: () -> String) {
        // The message lambda is only run when debug is enabled, so building text costs nothing
        // otherwise.
        if (delegate != null && isLogModeEnabled(LogMode.DEBUG)) {
            delegate.debug(messageFun())
        }
    }

    internal fun isLogModeEnabled(logMode: LogMode): Boolean {
        // Lower modes are more verbose: a mode is enabled when the delegate's mode is at or below
        // it.
        return delegate != null && delegate.getLogMode() <= logMode
    }

    /**
     * Common logger methods to call a function if logging is enabled for the specified mode.
     */
    internal fun logErrorMessage(messageFun: () -> String) {
        if (delegate != null && isLogModeEnabled(LogMode.ERROR)) {
            delegate!!.logError(messageFun())
        }
    }

    internal fun logInfoMessage(messageFun: () -> String) {
        if (delegate != null && isLogModeEnabled(LogMode.INFO)) {
            // Goes through info, which forwards to the delegate.
            info(messageFun())
        }
    }

    override fun info(message: String) {
        delegate?.info(message)
    }
}
