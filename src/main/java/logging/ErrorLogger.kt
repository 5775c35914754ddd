package logging

import android.util.Log

/**
 * The app's tagged error log: error(tag) picks the tag for the next ErrorReporter.report() on this
 * thread (the messages themselves were left out of the shipped code); log(...) writes one line.
 */
object ErrorLogger {
    internal val tag = ThreadLocal<String?>()

    fun error(tag: String) {
        this.tag.set(tag)
    }

    fun log(prefix: String, message: String?, tag: String) {
        Log.e(tag, prefix + message)
    }
}
