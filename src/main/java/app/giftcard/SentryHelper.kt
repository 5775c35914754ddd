/*
 * Holds an int code and implements ContextSelector by returning the report context's value
 * unchanged. It implements f_2 with three empty callbacks and a pass-through c. Its companion
 * builds I_2 values from text, a Path or a File, derives a relative form with forward slashes, and
 * tests whether a name ends in .class. It also writes an event's populated fields as named JSON
 * values.
 */
package app.giftcard

import app.coroutines.EventJsonWriter
import app.report.ReportContext
import app.select.ContextSelector
import io.sentry.ILogger
import io.sentry.L0_2
import io.sentry.Q0_2
import io.sentry.U0_2
import io.sentry.clientreport.f_2
import io.sentry.i_2
import io.sentry.v0_2
import java.io.File
import java.nio.file.Path
import kotlin.text.v_2
import tg.I_2
import tg.k_2
import tg.n_2
import ug.j_2

/**
 * The primary constructor stores any int as given; only the secondary constructor filters its
 * input.
 */
class SentryHelper(var primitiveType: Int):
    ContextSelector,
    f_2 {
    // Only the listed values are kept; every other value becomes 0.
    constructor(type: Int, ignored: Int) : this(
        when (type) {
            // For example, (16, x) stores 16, while (5, x) or (10, x) stores 0.
            1, 2, 3, 4, 8, 9, 11, 22, 16, 17 -> type
            else -> 0
        }
    )

    /**
     * Only code 10 gets a named string. Because the secondary constructor maps 10 to 0, this text
     * appears only for instances built with the primary constructor.
     */
    override fun toString(): String = when (primitiveType) {
        10 -> "NULL_VALUE"
        else -> super.toString()
    }

    override fun select(context: ReportContext): Any? = context.reportValue

    /**
     * a, b and d have empty bodies, so these calls return without any effect.
     */
    override fun a(
        reason: io.sentry.clientreport.d_2,
        category: i_2
    ) {
    }

    override fun b(
        reason: io.sentry.clientreport.d_2,
        envelope: Q0_2
    ) {
    }

    /**
     * Returns the same envelope object it was given, without changes.
     */
    override fun c(envelope: Q0_2): Q0_2 {
        return envelope
    }

    override fun d(
        reason: io.sentry.clientreport.d_2,
        item: U0_2
    ) {
    }

    companion object {
        /**
         * Writes the text into a new k_2 buffer and passes that buffer, together with flag, to
         * ug.f_2.d.
         */
        fun fromString(text: String, flag: Boolean): I_2 {
            val separator = ug.f_2.a
            val buffer = k_2()
            buffer.N0(text)
            return ug.f_2.d(buffer, flag)
        }

        /**
         * fromPath and fromFile both convert their argument with toString and call fromString with
         * flag false.
         */
        fun fromPath(path: Path): I_2 {
            val b = I_2.b
            val string = path.toString()
            return fromString(string, false)
        }

        fun fromFile(file: File): I_2 {
            val b = I_2.b
            val string = file.toString()
            return fromString(string, false)
        }

        fun relativePath(path: I_2, base: I_2): I_2  {
            // Both operands go through w() before v_2.K combines them. Backslashes are then
            // replaced with '/', so the string passed to j_2.d.h uses forward slashes only.
            return j_2.d
                .h(
                    v_2.K(base.a.w(), path.a.w()).replace('\\', '/')
                )
        }

        fun isNotClassFile(path: I_2): Boolean {
            val root = j_2.d
            val bytes = path.a
            val separator = ug.f_2.a
            // Searches the bytes with ug.f_2.a first and tries ug.f_2.b only when that search
            // returns -1.
            var indexOfLastSlash = n_2.q(bytes, separator)

            // Search for the alternative byte string if the first one wasn't found.
            if (indexOfLastSlash == -1) {
                val byteString = bytes
                val altSeparator = ug.f_2.b
                indexOfLastSlash =
                    n_2.q(byteString, altSeparator)
            }

            val short =
                n_2.d
            // When a separator index is found, only the bytes after it are checked. Without one,
            // n_2.d is used when m() is non-null and h() is 2, and otherwise the whole byte string
            // is used.
            val commonLocalName =
                if (indexOfLastSlash != -1) {
                    // Skip past the found separator.
                    bytes.u(indexOfLastSlash + 1)
                } else if (path.m() != null && bytes.h() == 2) {
                    short
                } else {
                    // Keep the bytes as they are.
                    bytes
                }
            // The check ignores case, so a name ending in .CLASS also makes this return false.
            return !commonLocalName.w().endsWith(".class", true)
        }

        fun serializeEvent(
            event: L0_2,
            writer: v0_2,
            logger: ILogger
        ) {
            // The writer must be an EventJsonWriter, or this cast throws ClassCastException.
            val jsonWriter = writer as EventJsonWriter
            if (event.a != null) {
                jsonWriter.name("event_id")
                jsonWriter.value(logger, event.a)
            }

            // contexts is written unconditionally, while the other keys are written only when
            // their field is non-null.
            jsonWriter.name("contexts")
            jsonWriter.value(logger, event.b)

            if (event.c != null) {
                jsonWriter.name("sdk")
                jsonWriter.value(logger, event.c)
            }

            if (event.d != null) {
                jsonWriter.name("request")
                jsonWriter.value(logger, event.d)
            }

            // tags, breadcrumbs and extra are also skipped when empty, so an empty collection
            // produces no key.
            if (event.e != null && !(event.e).isEmpty()) {
                jsonWriter.name("tags")
                jsonWriter.value(logger, event.e)
            }

            if (event.f != null) {
                jsonWriter.name("release")
                // release, environment, platform, server_name and dist are written without the
                // logger, unlike the other fields.
                jsonWriter.value(event.f)
            }

            if (event.i != null) {
                jsonWriter.name("environment")
                jsonWriter.value(event.i)
            }

            if (event.v != null) {
                jsonWriter.name("platform")
                jsonWriter.value(event.v)
            }

            if (event.w != null) {
                jsonWriter.name("user")
                jsonWriter.value(logger, event.w)
            }

            if (event.Y != null) {
                jsonWriter.name("server_name")
                jsonWriter.value(event.Y)
            }

            if (event.Z != null) {
                jsonWriter.name("dist")
                jsonWriter.value(event.Z)
            }

            if (event.z0 != null && !(event.z0).isEmpty()) {
                jsonWriter.name("breadcrumbs")
                jsonWriter.value(logger, event.z0)
            }

            if (event.A0 != null) {
                jsonWriter.name("debug_meta")
                jsonWriter.value(logger, event.A0)
            }
            if (event.B0 != null && !(event.B0).isEmpty()) {
                jsonWriter.name("extra")
                jsonWriter.value(logger, event.B0)
            }
        }
    }
}
