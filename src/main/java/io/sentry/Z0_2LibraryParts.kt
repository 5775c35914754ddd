// Library parts of the merged class Z0_2 (Z0_2.kt), moved out of it verbatim: they are
// library internals (obfuscated library classes that cannot be had) that no app code reaches. This file is
// not compiled (src/build/excluded.txt); the blocks are kept in their original order.

// --- from line 6 of the first commit
import android.os.Bundle
import android.os.Handler
import android.os.RemoteException
import android.text.TextUtils

// --- from line 12 of the first commit
import com.firebase.ui.auth.KickoffActivity
import com.firebase.ui.auth.data.model.IntentRequiredException
import com.firebase.ui.auth.ui.email.EmailLinkCatcherActivity
import com.google.android.gms.internal.measurement.zzdp
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService

// --- from line 18 of the first commit
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.AuthCredential
import com.google.firebase.crashlytics.internal.Logger

// --- from line 72 of the first commit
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

// --- from line 103 of the first commit
            }
            12 -> {
                primary = i6.j_2(1000L)
                val factory = app.tasks2.A_2(this, 27)
                val pool = b2.e_2(10)
                val resetter = j6.d_2.a
                secondary = m4.e_2(pool, factory, resetter, 14, 0)

// --- from line 168 of the first commit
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


// --- from line 227 of the first commit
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


// --- from line 325 of the first commit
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

// --- from line 395 of the first commit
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


// --- from line 565 of the first commit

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
