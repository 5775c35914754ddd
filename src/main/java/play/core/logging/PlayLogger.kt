/*
 * Routes messages to Android's Log and lets one string, tag, play several roles. It is the log tag
 * for c and C, a prefix in debug output, the separator in appendJoined, and the value l returns or
 * m throws in a JsonIOException. Levels from java.util.logging are mapped to Android priorities by
 * toAndroidLevel before printing. Which role tag plays depends on the constructor that set it.
 */
package play.core.logging

import android.os.Process
import android.text.TextUtils
import android.util.Log
import b4.f_2
import com.google.gson.JsonIOException
import ga.o_2
import hh.g_2
import java.io.IOException
import java.util.AbstractCollection
import java.util.IllegalFormatException
import java.util.Locale
import java.util.Objects
import java.util.logging.Level
import na.a_2
import W3.q_2

class PlayLogger : o_2, f_2, g_2 {

    // Log tag, query text, separator or error message, depending on the constructor used
    @JvmField
    var tag: String? = null

    override fun c(level: Level, message: String) {
        if (level != Level.OFF) {
            Log.println(toAndroidLevel(level), tag, message)
        }
    }

    override fun C(level: Level, message: String, throwable: Throwable?) {
        if (level != Level.OFF) {
            // The stack trace follows on a new line, so the message and the trace reach the log in
            // one println call.
            val msg = StringBuilder().append(message).append("\n")
                .append(Log.getStackTraceString(throwable)).toString()
            Log.println(toAndroidLevel(level), tag, msg)
        }
    }

    /**
     * Example: [a, b, c] with tag ", " gives "a, b, c". An empty collection appends nothing, and a
     * null element throws NullPointerException after the earlier elements are already written.
     */
    fun appendJoined(builder: StringBuilder, collection: AbstractCollection<*>) {
        val iterator = collection.iterator()
        val appendable: Appendable = builder
        try {
            if (iterator.hasNext()) {
                val first = iterator.next()
                Objects.requireNonNull(first)
                appendable.append(if (first is CharSequence) first else first.toString())
                // Each further element is preceded by the separator
                while (iterator.hasNext()) {
                    appendable.append(tag)
                    val next = iterator.next()
                    Objects.requireNonNull(next)
                    appendable.append(if (next is CharSequence) next else next.toString())
                }
            }
        } catch (e: IOException) {
            throw AssertionError(e)
        }
    }

    fun debug(message: String, vararg args: Any?) {
        // Formatting is skipped entirely when the PlayCore tag is not loggable at INFO.
        if (Log.isLoggable("PlayCore", Log.INFO)) {
            Log.i("PlayCore", formatMessage(tag, message, *args))
        }
    }

    override fun l(): String? {
        return tag
    }

    override fun m(): Any {
        throw JsonIOException(tag)
    }

    override fun g(statement: q_2) {
        a_2.G(statement, null)
    }

    companion object {

        @JvmStatic
        fun formatMessage(
            tag: String?,
            template: String,
            vararg args: Any?
        ): String {
            // Only formats when arguments are given, so a lone template keeps any % literally.
            // Example: ("T", "x=%d", 5) gives "T : x=5", while ("T", "x=%d", "a") fails the
            // conversion, logs an error and gives "T : x=%d [a]".
            val formattedArg = if (args.size > 0) {
                try {
                    String.format(Locale.US, template, *args)
                } catch (e: IllegalFormatException) {
                    Log.e(
                        "PlayCore",
                        "Unable to format " + template,
                        e
                    )
                    template + " [" + TextUtils.join(", ", args) + "]"
                }
            } else {
                template
            }
            return tag + " : " + formattedArg
        }

        @JvmStatic
        fun toAndroidLevel(
            javaLevel: Level
        ): Int {
            // Results are Android priorities: below FINE (500) is VERBOSE, below INFO (800) is
            // DEBUG, below WARNING (900) is INFO, below SEVERE (1000) is WARN, and anything else
            // is ERROR. For example, WARNING 900 gives 5.
            val value = javaLevel.intValue()
            var syslogLevel: Int
            if (value < 800) {
                syslogLevel = if (value >= 500) 3 else Log.VERBOSE
            } else if (value < 900) {
                syslogLevel = 4
            } else {
                if (value < 1000 /*Level.SEVERE*/) {
                    return 5
                }
                syslogLevel = 6
            }
            return syslogLevel
        }
    }

    constructor()

    constructor(query: String) {
        tag = query
    }

    /**
     * Mode 1 rejects a null value with NullPointerException, mode 2 stores it unchanged, and any
     * other mode adds the process ids prefix.
     */
    constructor(value: String?, mode: Int) {
        if (mode != 1) {
            if (mode != 2) {
                // Prefixes the tag with the process's user and process ids
                tag = "UID: [" + Process.myUid() + "]  PID: [" + Process.myPid() + "] " + value!!
            } else {
                tag = value
            }
        } else {
            tag = Objects.requireNonNull(value)
        }
    }
}
