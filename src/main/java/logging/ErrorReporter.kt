package logging

import android.util.Log

/** Writes the error line at the tag ErrorLogger.error picked (see ErrorLogger), naming the caller. */
object ErrorReporter {
    @JvmStatic
    fun report() {
        val tag = ErrorLogger.tag.get() ?: "ErrorReporter"
        ErrorLogger.tag.remove()
        val caller = Throwable().stackTrace.getOrNull(1)
        Log.e(tag, "error in " + (caller?.let { it.className + "." + it.methodName } ?: "unknown"))
    }
}
