// Library parts of the merged class TaggedCallback (TaggedCallback.kt), moved out of it verbatim: they are
// library internals (obfuscated library classes that cannot be had) that no app code reaches. This file is
// not compiled (src/build/excluded.txt); the blocks are kept in their original order.

// --- from line 12 of the first commit
import io.sentry.B0_2
import io.sentry.C0_2
import io.sentry.K_2
import io.sentry.SentryLevel
import io.sentry.n_2
import io.sentry.q_2
import io.sentry.android.core.H_2
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.util.a_2
import io.sentry.util.c_2

// --- from line 25 of the first commit
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.internal._UtilJvmKt

// --- from line 35 of the first commit
import java.io.File
import java.util.Date
import java.util.concurrent.atomic.AtomicReference

// --- from line 50 of the first commit
    a_2,
    C0_2,
    c_2,
    EventListener.Factory {

// --- from line 125 of the first commit
    override fun create(call: Call): EventListener =
        _UtilJvmKt.b(target as EventListener, call)


// --- from line 130 of the first commit
    }

    /**
     * Kind 12 stores the scope's d in the shared reference, kind 14 records a start time once, and
     * any other kind registers a gesture-related callback on the scope.
     */
    override fun j(scope: K_2) {
        when (kind) {
            12 -> (target as AtomicReference<Any?>).set((scope as B0_2).d)
            14 -> {
                val holder = target as H_2
                // A value of 0 means unset, so only the first scope that has a transaction date
                // writes it and later calls leave it unchanged.
                if (holder.a.get() == 0L) {
                    val transaction = (scope as B0_2).l
                    if (transaction != null) {
                        if ((transaction.a?.clone() as Date?) != null) {
                            holder.a.set((transaction.a?.clone() as Date?)!!.time)
                        }
                    }
                }
            }
            else -> {
                val tracker = target as io.sentry.android.core.internal.gestures.e_2
                (scope as B0_2).c(com.google.firebase.components.l_2(19, tracker, scope))
            }
        }
    }

    // Reports whether the startup crash marker file existed, deleting it if so
    override fun c(): Any {
        val options = target as SentryAndroidOptions
        val outboxPath = options.outboxPath
        var exists = false
        // With no outbox path nothing can be checked, so the result is false.
        if (outboxPath == null) {
            options.logger.j(SentryLevel.DEBUG, "Outbox path is null, the startup crash marker file does not exist")
        } else {
            val file = File(outboxPath, "startup_crash")
            try {
                val markerExists = file.exists()
                // A marker that cannot be deleted is still reported as present, and the failure is
                // only logged.
                if (markerExists && !file.delete()) {
                    options.logger.j(
                        SentryLevel.ERROR,
                        "Failed to delete the startup crash marker file. %s.",
                        file.absolutePath
                    )
                }
                // This is false when the file check throws, so a read error is reported as no
                // marker.
                exists = markerExists
            } catch (e: Throwable) {
                options.logger.e(SentryLevel.ERROR, "Error reading/deleting the startup crash marker file on the disk", e)
            }
        }
        return exists
    }

    override fun b(o: Any?) {
        when (kind) {
            10 -> {
                val sender = target as q_2
                val flushable = o as io.sentry.hints.f_2
                // When d() returns false the wait timed out, and this only logs a warning without
                // retrying.
                if (!flushable.d()) {
                    sender.g.j(SentryLevel.WARNING, "Timed out waiting for envelope submission.")
                }
            }
            else -> {
                val transport = target as io.sentry.transport.d_2
                val enqueued = o as n_2
                // Adds f to the i collection of the enqueued item before logging, so the item is
                // recorded before the debug message.
                enqueued.i.add(enqueued.f)
                transport.c.logger.j(SentryLevel.DEBUG, "Envelope enqueued")
            }
        }
