// Library parts of the merged class TaggedCallback (TaggedCallback.kt), moved out of it verbatim: they are
// library internals (obfuscated library classes that cannot be had) that no app code reaches. This file is
// not compiled (src/build/excluded.txt); the blocks are kept in their original order.

// --- from line 3 of the first commit
import android.util.JsonReader

// --- from line 5 of the first commit
import com.melrerel.internal.inapp.model.InAppCallback
import com.melrerel.internal.inapp.model.InAppMessageDismissalCallback
import com.google.android.gms.tasks.Continuation

// --- from line 10 of the first commit
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender
import com.google.firebase.messaging.FcmBroadcastProcessor
import com.google.firebase.messaging.reporting.MessagingClientEventExtension
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler

// --- from line 26 of the first commit
import io.intercom.android.sdk.state.State
import io.intercom.android.sdk.store.Store
import io.intercom.android.sdk.utilities.commons.TimeProvider
import io.sentry.B0_2
import io.sentry.C0_2
import io.sentry.K_2
import io.sentry.Z_2
import io.sentry.android.core.D_2
import io.sentry.android.core.V_2
import io.sentry.util.a_2
import io.sentry.w0_2
import logging.AppLog
import logging.LogTree
import mediautil.ListenerEvent
import reportjson.JsonObjectParser

// --- from line 43 of the first commit
import transport.PayloadTransformer

import java.util.concurrent.CountDownLatch

// --- from line 82 of the first commit
    /**
     * Resets the scope to empty: single fields become null and every collection is cleared, with
     * a() run before the last clear.
     */
    override fun j(target: K_2) {
        val scope = target as B0_2
        scope.a = null
        scope.d = null
        scope.e = null
        scope.f.clear()
        val items = scope.g
        items.clear()
        // Each observer is handed the same list object after it has been cleared, so it only ever
        // receives an empty list.
        for (observer in scope.k.getScopeObservers()) {
            val cacheObserver = observer as io.sentry.cache.e_2
            cacheObserver.b(V_2(4, cacheObserver, items))
        }
        scope.h.clear()
        scope.i.clear()
        scope.j.clear()
        scope.a()
        scope.q.clear()
    }

// --- from line 128 of the first commit
    /**
     * Kind 10 goes through d; every other kind goes through c.
     */
    override fun then(task: Task<Any?>): Any? = when (kind) {
        10 -> FcmBroadcastProcessor.d(task)
        else -> FcmBroadcastProcessor.c(task)
    }

    override fun invoke(listener: BaseViewActivity) {
        when (kind) {
            0 -> {
            }

            1 -> {
            }

            2 -> {
            }

            3 -> {
            }

            4 -> {
            }

            else -> {
            }
        }
    }

    /**
     * Kinds 1 and 2 both use d; any kind outside 0 to 7 uses a.
     */
    override fun parse(reader: JsonReader): Any? = when (kind) {
        0 -> CrashlyticsReportJsonTransform.b(reader)
        1 -> CrashlyticsReportJsonTransform.d(reader)
        2 -> CrashlyticsReportJsonTransform.d(reader)
        3 -> CrashlyticsReportJsonTransform.h(reader)
        4 -> CrashlyticsReportJsonTransform.i(reader)
        5 -> CrashlyticsReportJsonTransform.f(reader)
        6 -> CrashlyticsReportJsonTransform.e(reader)
        7 -> CrashlyticsReportJsonTransform.g(reader)
        else -> CrashlyticsReportJsonTransform.a(reader)
    }


// --- from line 176 of the first commit

    /**
     * Kind 9 expects a CrashlyticsReport; any other kind requires a MessagingClientEventExtension,
     * or the cast throws ClassCastException.
     */
    override fun apply(payload: Any?): Any? = when (kind) {
        9 -> DataTransportCrashlyticsReportSender.a(payload as CrashlyticsReport?)
        else -> {
            val extension = payload as MessagingClientEventExtension
            extension.toByteArray()
        }
    }

    /**
     * Each call installs a fresh latch with a count of 1 and resets both flags to false.
     */
    override fun b(target: Any?) {
        val latchHolder = target as D_2
        val charset = w0_2.i
        latchHolder.c = CountDownLatch(1)
        latchHolder.a = false
        latchHolder.b = false
    }

    /**
     * Always returns null.
     */
    override fun d(): Any? = null

    override fun currentTimeMillis(): Long = System.currentTimeMillis()

    /**
     * Kind 13 expects a ConfigContainer and other kinds a FetchResponse; a result of another type
     * throws ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun then(result: Any?): Task<Any?> = when (kind) {
        13 -> FirebaseRemoteConfig.c(result as ConfigContainer?)
        14 -> FirebaseRemoteConfig.e(result as ConfigFetchHandler.FetchResponse?)
        else -> FirebaseRemoteConfig.f(result as ConfigFetchHandler.FetchResponse?)
    } as Task<Any?>

    /**
     * Throws ClassCastException when o is not a State.
     */
    override fun transform(o: Any): Any = (o as State).programmaticCarouselState()

    /**
     * Both arguments are ignored; the log call always gets an empty argument array.
     */
    override fun onInAppEvent(name: String?, value: String?) {
        AppLog.tree
        LogTree.log(arrayOf<Any>())
    }

    override fun onInAppMessageDismissalCallback(id: Int, cta: String?, isAutoDismissed: Boolean) {
        AppLog.tree
        LogTree.log(arrayOf<Any>())
    }
