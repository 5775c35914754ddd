package io.sentry

import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import androidx.cardview.widget.CardView
import com.firebase.ui.auth.KickoffActivity
import com.firebase.ui.auth.data.model.IntentRequiredException
import com.firebase.ui.auth.ui.email.EmailLinkCatcherActivity
import com.google.android.gms.internal.measurement.zzdp
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.AuthCredential
import com.google.firebase.crashlytics.internal.Logger
import com.google.gson.JsonIOException
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import app.remote.DetailsRepository
import app.remote.GiftCardRepository
import domain.FetchTask
import java.io.File
import java.io.IOException
import java.util.concurrent.CopyOnWriteArraySet

// Shared implementation of several small callbacks; [kind] selects which one an instance acts as.
class Z0_2 : J.c_2<Any?>, Z2.F_2, V2.n_2, b6.n_2, OnSuccessListener<Any?>, OnFailureListener, A8.D0_2,
    SuccessContinuation<Any?, Any?>, ga.o_2<Any?>, kb.a_2 {
    @JvmField var kind: Int = 0
    @JvmField var primary: Any? = null
    @JvmField var secondary: Any? = null

    constructor(kind: Int, ignored: Int) {
        this.kind = kind
    }

    /**
     * The next constructor takes the same values with primary first; argument order decides which
     * field each value lands in.
     */
    constructor(kind: Int, secondary: Any?, primary: Any?) {
        this.kind = kind
        this.secondary = secondary
        this.primary = primary
    }

    constructor(primary: Any?, secondary: Any?, kind: Int) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    constructor(repository: DetailsRepository) {
        kind = 28
        primary = repository
    }

    constructor(repository: GiftCardRepository) {
        kind = 29
        primary = repository
    }

    /**
     * With no argument, this gives kind 8 with a null initial value.
     */
    constructor() : this(null as Any?)

    constructor(initial: Any?) {
        kind = 8
        // The counter begins at Int.MIN_VALUE, so the most emits are possible before it wraps.
        val state = Xf.v0_2.c(Pair(Int.MIN_VALUE, initial))
        primary = state
        secondary = p2.v_2(state, 2)
    }

    constructor(target: G.x_2) {
        kind = 1
        primary = target
        val liveData = androidx.lifecycle.Y_2<Any?>()
        secondary = liveData
        // postValue delivers on the main thread later, so observers do not see this value
        // synchronously.
        liveData.postValue(E.e_2(5, null))
    }

    /**
     * Kind 17 leaves both fields null. Any kind not listed gets two CopyOnWriteArraySets.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            11 -> {
                primary = HashMap<Any?, Any?>()
                secondary = HashMap<Any?, Any?>()
            }
            12 -> {
                primary = i6.j_2(1000L)
                val factory = app.tasks2.A_2(this, 27)
                val pool = b2.e_2(10)
                val resetter = j6.d_2.a
                secondary = m4.e_2(pool, factory, resetter, 14, 0)
            }
            17 -> {
            }
            18 -> {
                secondary = HashMap<Any?, Any?>()
            }
            25 -> {
                primary = ArrayList<Any?>()
                secondary = ArrayList<Any?>()
            }
            else -> {
                primary = CopyOnWriteArraySet<Any?>()
                secondary = CopyOnWriteArraySet<Any?>()
            }
        }
    }

    /**
     * Except for kind 19, only the context is kept and primary stays null, so e() builds its File
     * on first call. Kind 19 keeps the Resources and the package name that getString uses.
     */
    constructor(context: Context, kind: Int) {
        this.kind = kind
        if (kind != 19) {
            secondary = context
            primary = null
            return
        }
        H7.d_2.u(context)
        val resources = context.resources
        primary = resources
        secondary = resources.getResourcePackageName(2131951742)
    }

    constructor(cardView: CardView) {
        kind = 4
        secondary = cardView
    }

    companion object {
        @JvmField
        @Volatile
        var instance: Z0_2? = null

        /**
         * The field is volatile and rechecked inside the lock, so only one instance is ever
         * created. Kind 0 takes the default branch, which builds two CopyOnWriteArraySets.
         */
        @JvmStatic
        fun getInstance(): Z0_2 =
            instance ?: synchronized(Z0_2::class.java) { instance ?: Z0_2(0).also { instance = it } }
    }

    override fun onFailure(e: Exception) {
        // primary is used as the log tag and secondary as the message.
        Log.w(primary as String?, secondary as String?, e)
    }

    override fun onFailure(t: Throwable) {
        (primary as E.U_2).close()
    }

    override fun B(windowIndex: Int, mediaPeriodId: Z2.B_2?, state: Int) {
        val eventParameters = toEventParameters(windowIndex, mediaPeriodId)
        // A null result means the period does not belong to this holder, so no event is posted.
        // The other event callbacks follow the same rule.
        if (eventParameters != null) {
            val handler = (secondary as S2.b0_2).i
            val task = f.p_2(this, eventParameters, state, 5)
            (handler as O2.x_2).c(task)
        }
    }

    override fun E(windowIndex: Int, mediaPeriodId: Z2.B_2?) {
        val eventParameters = toEventParameters(windowIndex, mediaPeriodId)
        if (eventParameters != null) {
            val handler = (secondary as S2.b0_2).i
            val task = S2.Y_2(this, eventParameters, 0)
            (handler as O2.x_2).c(task)
        }
    }

    override fun F(windowIndex: Int, mediaPeriodId: Z2.B_2?, error: Exception) {
        val eventParameters = toEventParameters(windowIndex, mediaPeriodId)
        if (eventParameters != null) {
            val handler = (secondary as S2.b0_2).i
            val task = x.e_2(this, eventParameters, error, 13)
            (handler as O2.x_2).c(task)
        }
    }

    override fun G(windowIndex: Int, mediaPeriodId: Z2.B_2?) {
        val eventParameters = toEventParameters(windowIndex, mediaPeriodId)
        if (eventParameters != null) {
            val handler = (secondary as S2.b0_2).i
            val task = S2.Y_2(this, eventParameters, 2)
            (handler as O2.x_2).c(task)
        }
    }

    override fun K(windowIndex: Int, mediaPeriodId: Z2.B_2?, mediaLoadData: Z2.x_2) {
        val eventParameters = toEventParameters(windowIndex, mediaPeriodId)
        if (eventParameters != null) {
            val handler = (secondary as S2.b0_2).i
            val task = x.e_2(this, eventParameters, mediaLoadData, 12)
            (handler as O2.x_2).c(task)
        }
    }

    /**
     * The two lists stay index-aligned: entry i of primary belongs to name i of secondary.
     */
    fun add(name: String, values: IntArray) {
        (primary as MutableList<IntArray>).add(values)
        (secondary as MutableList<String>).add(name)
    }

    override fun b(list: List<xa.k_2>) {
        for (point in list) {
            val viewfinder = (secondary as DecoratedBarcodeView).b
            // At most 20 points are kept, and extra points are dropped here. The full list is
            // still forwarded to the wrapped callback.
            if (viewfinder.i.size < 20) {
                viewfinder.i.add(point)
            }
        }
        (primary as kb.a_2).b(list)
    }

    override fun c(windowIndex: Int, mediaPeriodId: Z2.B_2?, loadEventInfo: Z2.s_2, mediaLoadData: Z2.x_2) {
        val eventParameters = toEventParameters(windowIndex, mediaPeriodId)
        if (eventParameters != null) {
            val handler = (secondary as S2.b0_2).i
            val task = S2.W_2(this, eventParameters, loadEventInfo, mediaLoadData, 2)
            (handler as O2.x_2).c(task)
        }
    }

    override fun d(windowIndex: Int, mediaPeriodId: Z2.B_2?) {
        val eventParameters = toEventParameters(windowIndex, mediaPeriodId)
        if (eventParameters != null) {
            val handler = (secondary as S2.b0_2).i
            val task = S2.Y_2(this, eventParameters, 3)
            (handler as O2.x_2).c(task)
        }
    }

    // Lazily creates the cache folder below the context's cache directory.
    override fun e(): File {
        // Only the File object is built and cached; nothing on disk is checked or created in this
        // method.
        if (primary == null) {
            primary = File((secondary as Context).cacheDir, "volley")
        }
        return primary as File
    }

    /**
     * For kind 9 this reports inequality with everything, the instance itself included.
     */
    override fun equals(other: Any?): Boolean {
        when (kind) {
            9 -> {
                return false
            }
            else -> {
                return super.equals(other)
            }
        }
    }

    fun load(onResult: (Any?) -> Unit, id: Int) {
        secondary = o9.b_2.Z(Uf.L_2.a(Uf.a0_2.c), null, null, FetchTask(this, id, onResult, null), 3)
    }

    override fun g(result: kb.b_2) {
        (primary as kb.a_2).g(result)
    }

    // Maps a child period id into this holder's id space; null when the period does not belong to it.
    fun toEventParameters(windowIndex: Int, mediaPeriodId: Z2.B_2?): android.util.Pair<Int, Z2.B_2?>? {
        var updatedId: Z2.B_2? = null
        // A null id passes through with a null id in the result. A non-null id whose d matches no
        // entry in holder.c returns null instead.
        if (mediaPeriodId != null) {
            val holder = primary as S2.a0_2
            for (i in 0 until holder.c.size) {
                if ((holder.c[i] as Z2.B_2).d == mediaPeriodId.d) {
                    updatedId = mediaPeriodId.a(android.util.Pair.create(holder.b, mediaPeriodId.a))
                    break
                }
            }
            if (updatedId == null) {
                return null
            }
        }
        // The window index is shifted by the holder's d; for example, window 2 with d 5 yields 7.
        return android.util.Pair.create(windowIndex + (primary as S2.a0_2).d, updatedId)
    }

    override fun hashCode(): Int {
        when (kind) {
            9 -> {
                // Null fields count as 0, so two null fields give 0, and equal hashes cancel to 0.
                return (if (primary != null) primary!!.hashCode() else 0) xor
                    (if (secondary != null) secondary!!.hashCode() else 0)
            }
            else -> {
                return super.hashCode()
            }
        }
    }

    fun isPreventCornerOverlap(): Boolean {
        return (secondary as CardView).preventCornerOverlap
    }

    fun getSafeKey(key: N5.g_2): String {
        // The cache is read and written under its own lock, but the digest is computed outside it.
        // Two threads missing the same key can both compute it, and each then stores its result.
        val cached = synchronized(primary as i6.j_2) {
            (primary as i6.j_2).a(key) as String?
        }
        val safeKey: String = cached ?: run {
            val container = (secondary as b2.d_2).b()
            Q1.b_2.r(container, "Argument must not be null")
            val digestHolder = container as R5.i_2
            // The container is returned to the pool in finally, even when writing the key or
            // digesting throws.
            try {
                key.a(digestHolder.a)
                val digest = digestHolder.a.digest()
                val hexChars = i6.n_2.b
                // The hex buffer is shared, so it is filled and copied under its own lock.
                synchronized(hexChars) {
                    for (i in digest.indices) {
                        val value = digest[i].toInt()
                        val index = i * 2
                        val alphabet = i6.n_2.a
                        // Byte i fills chars 2i and 2i+1, high nibble first. The byte is masked
                        // with 0xff before shifting because a negative byte widened to Int would
                        // otherwise shift in sign bits. For example, byte 0xAB (-85) gives
                        // alphabet indexes 10 and 11.
                        hexChars[index] = alphabet[(value and 0xff) ushr 4]
                        hexChars[index + 1] = alphabet[value and 0xf]
                    }
                    String(hexChars)
                }
            } finally {
                (secondary as b2.d_2).a(digestHolder)
            }
        }
        synchronized(primary as i6.j_2) {
            (primary as i6.j_2).d(key, safeKey)
        }
        return safeKey
    }

    override fun l(windowIndex: Int, mediaPeriodId: Z2.B_2?) {
        val eventParameters = toEventParameters(windowIndex, mediaPeriodId)
        if (eventParameters != null) {
            val handler = (secondary as S2.b0_2).i
            val task = S2.Y_2(this, eventParameters, 1)
            (handler as O2.x_2).c(task)
        }
    }

    /**
     * This never returns normally; primary becomes the exception message.
     */
    override fun m(): Any? {
        throw JsonIOException(primary as String?)
    }

    fun getString(name: String): String? {
        val packageName = secondary as String?
        val identifier = (primary as Resources).getIdentifier(name, "string", packageName)
        // getIdentifier returns 0 when no such string exists. Returning null here avoids getString
        // throwing NotFoundException.
        if (identifier == 0) {
            return null
        }
        return (primary as Resources).getString(identifier)
    }

    override fun o(windowIndex: Int, mediaPeriodId: Z2.B_2?, loadEventInfo: Z2.s_2, mediaLoadData: Z2.x_2) {
        val eventParameters = toEventParameters(windowIndex, mediaPeriodId)
        if (eventParameters != null) {
            val handler = (secondary as S2.b0_2).i
            val task = S2.W_2(this, eventParameters, loadEventInfo, mediaLoadData, 0)
            (handler as O2.x_2).c(task)
        }
    }

    /**
     * For kind 2, startAuthFlow does nothing, so success is ignored. Other kinds besides 14 hand
     * the credential in primary to secondary.
     */
    override fun onSuccess(result: Any?) {
        when (kind) {
            2 -> {
                startAuthFlow()
            }
            14 -> {
                startAuthFlow()
            }
            else -> {
                (secondary as l7.a_2).e(primary as AuthCredential)
            }
        }
    }

    override fun p(origin: String, name: String, params: Bundle, timestamp: Long) {
        // A RemoteException from the interceptor is logged and not rethrown. If a is null it is
        // dropped silently.
        try {
            (primary as zzdp).zza(origin, name, params, timestamp)
        } catch (e: RemoteException) {
            val service = (secondary as AppMeasurementDynamiteService).a
            if (service != null) {
                val logger = service.w
                A8.k0_2.d(logger)
                logger.X.c("Event interceptor threw exception", e)
            }
        }
    }

    fun startAuthFlow() {
        when (kind) {
            2 -> {
            }
            else -> {
                // A non-null bundle ends the flow before anything is requested.
                if (primary as Bundle? != null) {
                    return
                }
                val handler = (secondary as KickoffActivity).f
                // A non-empty i routes to the email-link catcher screen, and no other method is
                // tried.
                if (!TextUtils.isEmpty((handler.b as Y6.b_2).i)) {
                    val application = handler.getApplication<Application>()
                    val flowParameters = handler.b as Y6.b_2
                    val intent = a7.c_2.m(application, EmailLinkCatcherActivity::class.java, flowParameters)
                    handler.d(Y6.d_2.a(IntentRequiredException(106, intent)))
                    return
                }
                val passwordConfig = Q1.b_2.H("password", (handler.b as Y6.b_2).b)
                val hasPassword = passwordConfig != null
                val accountTypes = ArrayList<String?>()
                for (config in (handler.b as Y6.b_2).b as List<X6.b_2>) {
                    val providerId = config.a
                    // Only google.com providers add an account type; password support is detected
                    // separately above.
                    if (providerId == "google.com") {
                        accountTypes.add(Q1.b_2.j0(providerId))
                    }
                }
                val shouldRequest = hasPassword || accountTypes.size > 0
                if ((handler.b as Y6.b_2).v && shouldRequest) {
                    handler.d(Y6.d_2.b())
                    val client = w4.f_2.s(handler.getApplication<Application>())
                    val accountTypeArray = accountTypes.toTypedArray()
                    if (!hasPassword && accountTypeArray.size == 0) {
                        throw IllegalStateException("At least one authentication method must be specified")
                    }
                    val credentialRequest = W7.a_2(4, hasPassword, accountTypeArray, null, null, false, null, null, false)
                    val pending = U7.b_2.c.request(client.asGoogleApiClient(), credentialRequest)
                    val resultConverter = N5.f_2(W7.b_2(10), 13)
                    val source = TaskCompletionSource<Any?>()
                    pending.addStatusListener(com.google.android.gms.common.internal.E_2(pending, source, resultConverter))
                    source.task.addOnCompleteListener(Fc.d_2(handler, 0))
                    return
                }
                // This runs when v is false or neither password nor an account type is available.
                handler.i()
            }
        }
    }

    fun onResultReceived(result: X1.c_2) {
        val resultCode = result.b
        // Both outcomes are posted to the handler, so the callback runs on that handler's thread.
        // Code 0 passes result.a, and any other code passes the code itself.
        if (resultCode == 0) {
            val callback = primary as g5.c_2
            (secondary as Handler).post(android.support.v4.media.f_2(this, callback, result.a, 1))
        } else {
            val callback = primary as g5.c_2
            (secondary as Handler).post(d.d_2(this, callback, resultCode, 4))
        }
    }

    fun emitValue(data: Any) {
        val flow = primary as Xf.o0_2
        // The counter starts at Int.MIN_VALUE and goes up by one per emit, so consecutive pairs
        // never compare equal, even for equal data. The first emit gives (Int.MIN_VALUE + 1,
        // data). Past Int.MAX_VALUE the counter wraps.
        val pair = Pair((((flow as Xf.J0_2).value as Pair<*, *>).first as Number).toInt() + 1, data)
        (flow as Xf.J0_2).j(pair)
    }

    override fun t(
        windowIndex: Int,
        mediaPeriodId: Z2.B_2?,
        loadEventInfo: Z2.s_2,
        mediaLoadData: Z2.x_2,
        error: IOException,
        wasCanceled: Boolean
    ) {
        val eventParameters = toEventParameters(windowIndex, mediaPeriodId)
        if (eventParameters != null) {
            val handler = (secondary as S2.b0_2).i
            val task = S2.X_2(this, eventParameters, loadEventInfo, mediaLoadData, error, wasCanceled, 0)
            (handler as O2.x_2).c(task)
        }
    }

    override fun then(arg: Any?): Task<Any?> {
        val send = arg as Boolean
        val task: Task<Any?>
        // false deletes cached files and reports, then completes r with null; trySetResult does
        // not throw if r is already complete. true grants permission and chains onto the task in
        // primary on the common executor.
        if (!send) {
            Logger.getLogger().v("Deleting cached crash reports...")
            val controller = secondary as com.google.firebase.crashlytics.internal.common.i_2
            val filter = com.google.firebase.crashlytics.internal.common.i_2.t
            for (file in controller.g.getCommonFiles(filter)) {
                file.delete()
            }
            (secondary as com.google.firebase.crashlytics.internal.common.i_2).m.removeAllReports()
            (secondary as com.google.firebase.crashlytics.internal.common.i_2).r.trySetResult(null)
            task = Tasks.forResult(null)
        } else {
            Logger.getLogger().d("Sending cached crash reports...")
            (secondary as com.google.firebase.crashlytics.internal.common.i_2).b.grantDataCollectionPermission(send)
            task = (primary as Task<Any?>)
                .onSuccessTask(
                    (secondary as com.google.firebase.crashlytics.internal.common.i_2).e.common,
                    X5.a_2(this, 22) as SuccessContinuation<Any?, Any?>
                )
        }
        return task
    }

    override fun toString(): String {
        when (kind) {
            9 -> {
                return "Pair{" + primary + " " + secondary + "}"
            }
            else -> {
                return super.toString()
            }
        }
    }

    fun setShadowPadding(left: Int, top: Int, right: Int, bottom: Int) {
        (secondary as CardView).d.set(left, top, right, bottom)
        // The raw padding is stored in d, then applied with c's insets added; for example, left 4
        // with c.left 8 gives 12.
        val cardView = secondary as CardView
        CardView.a(
            cardView, left + cardView.c.left, top + cardView.c.top, right + cardView.c.right,
            bottom + cardView.c.bottom
        )
    }

    override fun y(windowIndex: Int, mediaPeriodId: Z2.B_2?, loadEventInfo: Z2.s_2, mediaLoadData: Z2.x_2) {
        val eventParameters = toEventParameters(windowIndex, mediaPeriodId)
        if (eventParameters != null) {
            val handler = (secondary as S2.b0_2).i
            val task = S2.W_2(this, eventParameters, loadEventInfo, mediaLoadData, 1)
            (handler as O2.x_2).c(task)
        }
    }
}
