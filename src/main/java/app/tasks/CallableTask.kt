/*
 * Puts many unrelated jobs behind one Callable. kind selects the branch in call(), and first and
 * second are cast to whatever that branch expects. A wrong type for the chosen kind throws
 * ClassCastException only when call() runs, not at construction. Kind 2 hands its result to a
 * waiting thread through a latch, kinds 6–8 write an io.sentry object into memory, and any other
 * kind lazily creates one shared instance.
 */
package app.tasks

import android.content.Context
import android.content.Intent

import com.airbnb.lottie.LottieAnimationView
import com.google.firebase.messaging.FcmBroadcastProcessor
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.internal.ConfigCacheClient
import com.google.firebase.remoteconfig.internal.ConfigContainer

import io.sentry.L0_2
import io.sentry.N_2
import io.sentry.U0_2
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.x1_2

import java.io.BufferedWriter
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.OutputStreamWriter
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch

class CallableTask(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : Callable<Any?> {

    override fun call(): Any? {
        return when (kind) {
            // Both paths call n_2.b with the view's context and name. Only the third argument
            // differs: for name "intro" it is "asset_intro" when view.z0 is true and null
            // otherwise, and a null name gives "asset_null".
            0 -> (first as LottieAnimationView).let { view ->
                val name = second as String?
                if (view.z0) {
                    val context = view.context
                    val cache = n_2.a
                    n_2.b(context, name, "asset_$name")
                } else {
                    n_2.b(view.context, name, null)
                }
            }

            1 -> n_2.c(first as InputStream, second as String?)

            // The latch is counted down in finally, so a thread waiting on this0.c is released
            // even if call() throws, and the exception still propagates. This branch returns null,
            // so the result is available only through this0.b.
            2 -> {
                val this0 = first as ka.a_2
                val callable = second as Callable<*>
                try {
                    this0.b = callable.call()
                } finally {
                    (this0.c as CountDownLatch?)?.countDown()
                }
                null
            }

            // Kinds 3–5 forward directly to static helpers. Only kind 4 accepts a null second
            // argument.
            3 -> FcmBroadcastProcessor.b(first as Context, second as Intent)
            4 -> FirebaseRemoteConfig.a(
                first as FirebaseRemoteConfig,
                second as FirebaseRemoteConfigSettings?
            )

            5 -> ConfigCacheClient.b(first as ConfigCacheClient, second as ConfigContainer)
            // Kinds 6, 7 and 8 have the same shape. Only the static type of second passed to
            // writer.q differs, and the branch returns the in-memory stream's byte array.
            6 -> (first as N_2).let { writer ->
                val envelope = second as x1_2
                val charset = U0_2.d
                ByteArrayOutputStream().use { stream ->
                    BufferedWriter(OutputStreamWriter(stream, U0_2.d)).use {
                        writer.q(envelope, it)
                        stream.toByteArray()
                    }
                }
            }

            7 -> (first as N_2).let { writer ->
                val session = second as L0_2
                val charset = U0_2.d
                ByteArrayOutputStream().use { stream ->
                    BufferedWriter(OutputStreamWriter(stream, U0_2.d)).use {
                        writer.q(session, it)
                        stream.toByteArray()
                    }
                }
            }

            8 -> (first as N_2).let { writer ->
                val report = second as io.sentry.clientreport.a_2
                val charset = U0_2.d
                ByteArrayOutputStream().use { stream ->
                    BufferedWriter(OutputStreamWriter(stream, U0_2.d)).use {
                        writer.q(report, it)
                        stream.toByteArray()
                    }
                }
            }

            else -> (first as Context).let { context ->
                val options = second as SentryAndroidOptions
                // Any kind outside 0–8 lands here, for example 9 or -1. The outer null check skips
                // the lock once B_2.h is set, and the inner check stops two racing threads from
                // both creating it. The first caller's options are kept, and the application
                // context is stored instead of the given one.
                if (io.sentry.android.core.B_2.h == null) {
                    synchronized(io.sentry.android.core.B_2::class.java) {
                        if (io.sentry.android.core.B_2.h == null) {
                            io.sentry.android.core.B_2.h =
                                io.sentry.android.core.B_2(context.applicationContext, options)
                        }
                    }
                }
                io.sentry.android.core.B_2.h
            }
        }
    }
}
