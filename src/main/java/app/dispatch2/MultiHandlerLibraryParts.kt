// Library parts of the merged class MultiHandler (MultiHandler.kt), moved out of it verbatim: they are
// library internals (obfuscated library classes that cannot be had) that no app code reaches. This file is
// not compiled (src/build/excluded.txt); the blocks are kept in their original order.

// --- from line 3 of the first commit
import A8.A0_2
import A8.P_2
import A8.U_2
import A8.k0_2
import A8.y0_2
import A8.z1_2

// --- from line 10 of the first commit
import B8.C_2
import B8.h_2

// --- from line 13 of the first commit
import O8.b_2

// --- from line 15 of the first commit
import P9.i_2
import P9.j_2
import P9.k_2

// --- from line 19 of the first commit
import android.content.ComponentName
import android.content.ContentProvider

// --- from line 24 of the first commit
import android.content.pm.ServiceInfo
import android.os.BaseBundle
import android.os.Build
import android.os.Parcel
import android.text.TextUtils
import android.util.Log
import android.view.View

// --- from line 32 of the first commit
import com.bumptech.glide.load.data.g_2
import com.firebase.ui.auth.FirebaseUiException
import com.google.android.gms.common.api.internal.n_2
import com.google.android.gms.common.api.internal.t_2
import com.google.android.gms.internal.base.zaa
import com.google.android.gms.internal.base.zac
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.GetTokenResult
import com.google.firebase.auth.SignInMethodQueryResult
import com.google.firebase.auth.internal.zzag
import com.google.firebase.auth.internal.zzaj
import com.google.firebase.components.d_2

// --- from line 51 of the first commit
import com.google.firebase.crashlytics.internal.Logger
import com.google.firebase.crashlytics.internal.settings.Settings

// --- from line 54 of the first commit
import com.google.firebase.messaging.o_2

// --- from line 56 of the first commit
import f8.c_2

// --- from line 58 of the first commit
import ga.e_2

// --- from line 60 of the first commit
import io.sentry.Z0_2
import io.sentry.android.core.x_2
import io.sentry.q0_2

// --- from line 64 of the first commit
import java.nio.Buffer
import java.nio.ByteBuffer
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.security.Security
import java.util.ArrayList
import java.util.Collections
import java.util.EnumMap
import java.util.HashMap
import java.util.regex.Matcher

// --- from line 75 of the first commit
import javax.crypto.NoSuchPaddingException

// --- from line 79 of the first commit
import u6.u_2

// --- from line 81 of the first commit
import v6.s_2

// --- from line 83 of the first commit
import xa.m_2

// --- from line 86 of the first commit
    d_2, SuccessContinuation<Any?, Any?>, m_2, kb.a_2 {

// --- from line 94 of the first commit
    constructor(kind: Int) : super() {
        this.kind = kind
        this.payload = when (kind) {
            6 -> null
            24 -> La.h_2(0)
            13 -> h_2()
            14 -> C_2()
            28 -> e_2(100)
            29 -> x_2(q0_2.a)
            else -> HashMap<Any?, Any?>()
        }
    }


// --- from line 112 of the first commit
    constructor(factory: k_2) : this(factory, 18)

    constructor(registrarClass: Class<*>) : this(registrarClass, 21)


// --- from line 119 of the first commit
    }

    constructor(value: o8.a_2) {
        this.kind = 9
        H7.d_2.u(value)
        this.payload = value

// --- from line 132 of the first commit
    override fun then(task: Task<Any?>): Any? {
        return when (kind) {
            3 -> {
                val result = task.result as SignInMethodQueryResult
                val fetchedProviders = result.signInMethods ?: ArrayList()
                val currentIds = ArrayList<String>(((payload as Y6.b_2).b as List<X6.b_2>).map { it.a })
                val sortedProviders = ArrayList<String>(fetchedProviders.size)
                for (s1 in fetchedProviders) {
                    // Any sign-in method outside this fixed set makes the whole continuation
                    // throw.
                    val s: String = when (s1) {
                        "password" -> "password"
                        "facebook.com" -> "facebook.com"
                        "github.com" -> "github.com"
                        "twitter.com" -> "twitter.com"
                        "google.com" -> "google.com"
                        "phone" -> "phone"
                        "emailLink" -> "emailLink"
                        else -> throw IllegalStateException("Unknown method: $s1")
                    }

// --- from line 153 of the first commit
                    // Only methods present in the configured list are kept; each kept method is
                    // put at the front, so the result is in reverse of the fetched order before
                    // reordering below.
                    if (currentIds.contains(s)) {
                        sortedProviders.add(0, s)
                    }
                }
                // A failure only when the fetch returned methods but none of them are configured;
                // an empty fetch still succeeds with an empty list.
                val error = sortedProviders.isEmpty() && fetchedProviders.isNotEmpty()
                if (task.isSuccessful && error) {
                    Tasks.forException<Any?>(FirebaseUiException(3))
                } else {
                    // Final order: password first, then google.com ahead of it, and emailLink
                    // moved to the end, each only if present.
                    k("password", sortedProviders, true)
                    k("google.com", sortedProviders, true)
                    k("emailLink", sortedProviders, false)
                    Tasks.forResult(sortedProviders)
                }
            }
            else -> if (!task.isSuccessful) {
                // Passes the original failure on unchanged.
                Tasks.forException<Any?>(task.exception!!)
            } else {
                Tasks.forResult(zzaj.zza((task.result as GetTokenResult).token, zzag.zza(payload as zzag)))
            }
        }
    }

    override fun then(settings: Any?): Task<Any?> {
        // Null settings still complete with a null result, so anything chained after this is not
        // failed, but cached reports are not sent.
        return if (settings as Settings? == null) {
            Logger.getLogger().w("Received null app settings at app startup. Cannot send cached reports")
            Tasks.forResult(null)
        } else {
            com.google.firebase.crashlytics.internal.common.i_2.a(
                (this.payload as Z0_2).c as com.google.firebase.crashlytics.internal.common.i_2
            )
            (((this.payload as Z0_2).c as com.google.firebase.crashlytics.internal.common.i_2).m.sendReports(
                ((this.payload as Z0_2).c as com.google.firebase.crashlytics.internal.common.i_2).e.common
            ))
            ((this.payload as Z0_2).c as com.google.firebase.crashlytics.internal.common.i_2).r.trySetResult(null)
            Tasks.forResult(null)
        }
    }

    override fun accept(client: Any?, result: Any?) {
        val gmsClient = client as c_2
        val source = result as TaskCompletionSource<Any?>
        val service: zaa = gmsClient.service as f8.a_2
        val data = payload as com.google.android.gms.common.internal.x_2
        val parcel: Parcel = service.zaa()
        zac.zac(parcel, data)
        service.zad(1, parcel)
        // Completed right after the call is handed off; the result carries no reply from the
        // service.
        source.setResult(null)
    }

    override fun onNotifyListenerFailed() {
    }

    override fun cleanup() {
    }

    override fun onFailure(e: Exception) {
        when (kind) {
            2 -> {
                (payload as Z6.a_2).d(Y6.d_2.a(e))
            }

            4 -> {
                (payload as k7.f_2).d(Y6.d_2.a(e))
            }

            else -> {
                ((payload as m4.e_2).d as l7.b_2).d(Y6.d_2.a(e))
            }
        }
    }

    override fun onSuccess(result: Any?) {
        val token = result as String?
        val source = payload as TaskCompletionSource<Any?>
        val tokenResult = com.google.firebase.auth.internal.h_2()
        tokenResult.a = token
        source.setResult(tokenResult.zza())
    }

    /**
     * The listener is told regardless of whether the view was hidden.
     */
    override fun c(view: View) {
        // Only a view that is still attached gets hidden
        if (view.parent != null) {
            view.visibility = View.GONE
        }

        (payload as k9.h_2).a(0)
    }

    override fun b(list: MutableList<Any?>?) {
    }

    override fun f(state: Int) {
        // State 0 takes one path and states 1 and 2 the other; any other state does nothing.
        when (state) {
            0 -> k9.n_2.b().e((payload as k9.h_2).t)
            1, 2 -> k9.n_2.b().d((payload as k9.h_2).t)
        }
    }

    override fun g(value: kb.b_2) {
        (payload as kb.h_2).b.a.c()
        val v = (payload as kb.h_2).i
        // Checked and run under the lock on the same object so two callers cannot both see the
        // flag set.
        synchronized(v) {
            if (v.b) v.a()
        }
        (payload as kb.h_2).j.post(o_2(1, this, value))
    }

    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    override fun h(s: String): Any {
        val activeProviders = arrayOf("GmsCore_OpenSSL", "AndroidOpenSSL")
        val factory = j_2.b

        // Obtain active providers.
        val matchedProviders = ArrayList<Provider>()
        for (preferredProvider in activeProviders) {
            val provider = Security.getProvider(preferredProvider)
            if (provider != null) {
                matchedProviders.add(provider)
            }
        }

        // Attempt to get specific algorithm from one of the providers in the list.
        var lastThrown: Exception? = null
        // The first provider that yields an instance wins; failures are skipped and only the first
        // one is kept.
        for (provider in matchedProviders) {
            try {
                return (payload as k_2).b(s, provider)
            } catch (thrown_: Exception) {
                lastThrown = lastThrown ?: thrown_
            }
        }

        // Fall back to the default provider(s), also when no specific provider was found.
        return (payload as k_2).b(s, null)
    }

    override fun a(): Any? {
        ((payload as ByteBuffer) as Buffer).position(0)
        return payload as ByteBuffer
    }

    override fun e(s: String?, i: Int, error: Throwable?, bytes: ByteArray?, map: MutableMap<Any?, Any?>?) {
        (payload as z1_2).G(s, i, error, bytes, map)
    }

    override fun notifyListener(listener: Any?) {
        Ke.a_2.z(listener)
        throw NullPointerException()
    }

    override fun d(
        contents: String?,
        format: xa.a_2,
        width: Int,
        height: Int,
        hints: EnumMap<*, *>?,
    ): Ea.b_2 {
        if (format != xa.a_2.UPC_A) {
            throw IllegalArgumentException("Can only encode UPC-A, but got $format")
        }
        // A UPC-A code is written as EAN-13 with a leading zero, e.g. "03600029145" becomes the 12
        // digits "003600029145" handed on.
        return (payload as La.h_2).d("0$contents", xa.a_2.EAN_13, width, height, hints)
    }

    /**
     * Returns the state stored for the given key, creating and storing a new one when none exists yet.
     */
    fun o(accessTokenAppIdPair: v6.b_2?): v6.t_2? {
        synchronized(this) {
            // A missing entry is built from saved state for the current context; it is stored only
            // when one could be built, otherwise null is returned and nothing is cached.
            var state = (payload as HashMap<v6.b_2?, v6.t_2?>)[accessTokenAppIdPair]
            if (state == null) {
                val context = u_2.a()
                val savedState: K6.c_2? = z6.e_2.i(context)
                if (savedState != null) {
                    state = v6.t_2(savedState, v6.k_2.b.u(context))
                }
            }
            if (state == null) {
                return null
            }
            (payload as HashMap<v6.b_2?, v6.t_2?>)[accessTokenAppIdPair] = state
            return state
        }
    }

    @Synchronized
    fun i(events: s_2) {
        val crashing = P6.a_2.b(events)
        var entries: Set<Map.Entry<*, *>>? = null
        if (!crashing) {
            try {
                entries = events.a.entries
            } catch (e: Throwable) {
                P6.a_2.a(events, e)
            }
        }
        // If the crash check is set or reading the entries throws, entries stays null and this
        // throws NullPointerException.
        for (entry in entries!!) {
            val state = o(entry.key as v6.b_2?)
            if (state != null) {
                for (event in entry.value as List<v6.e_2>) {
                    state.a(event)
                }
            }
        }
    }

    @Synchronized
    fun m(accessTokenAppIdPair: v6.b_2): v6.t_2? {
        return (payload as HashMap<*, *>)[accessTokenAppIdPair] as v6.t_2?
    }

    @Synchronized
    fun n(): Int {
        var total = 0
        for (value in (payload as HashMap<*, *>).values) {
            val state = value as v6.t_2
            // Each state is locked while its size is read; one that is marked or throws counts as
            // zero instead of failing the total.
            val size = synchronized(state) {
                if (!P6.a_2.b(state)) {
                    try {
                        state.c.size
                    } catch (e: Throwable) {
                        P6.a_2.a(state, e)
                        0
                    }
                } else {
                    0
                }
            }
            total += size
        }
        return total
    }

    @Synchronized
    fun p(): Set<v6.b_2> {
        // The live key view of the map, not a copy, so later changes to the map show through it.
        val state = (payload as HashMap<v6.b_2, v6.t_2?>).keys
        return state
    }

    fun q(sequence: CharSequence, h_: Oe.h_2): Boolean {
        // An empty pattern never matches.
        if (h_.b.isEmpty()) {
            return false
        }

        val matcher: Matcher = (payload as e_2).c(h_.b).matcher(sequence)
        // lookingAt first rejects input whose start does not match, then matches requires the
        // whole sequence to match.
        return if (matcher.lookingAt()) {
            matcher.matches()
        } else {
            false
        }
    }

    override fun r(o: Any?): MutableList<String>? {
        val context = o as Context
        var bundle: BaseBundle? = null
        try {
            val packageManager: PackageManager? = context.getPackageManager()
            if (packageManager == null) {
                Log.w("ComponentDiscovery", "Context has no PackageManager.")
            } else {
                val info: ServiceInfo? = packageManager.getServiceInfo(
                    ComponentName(context, (payload as Class<*>?)!!),
                    128
                )
                if (info == null) {
                    Log.w(
                        "ComponentDiscovery", (payload as Class<*>?).toString() + " has no service info."
                    )
                } else {
                    bundle = info.metaData
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            Log.w("ComponentDiscovery", "Application info not found.")
        }

        if (bundle == null) {
            Log.w("ComponentDiscovery", "Could not retrieve metadata, returning empty list of registrars.")
            // Any lookup failure yields an empty list instead of an error.
            return Collections.emptyList()
        }

        val availableComponents: MutableList<String> = ArrayList()
        // Only entries whose value is the registrar marker and whose key has the components prefix
        // count; the prefix is cut off, leaving the class name.
        for (key in bundle.keySet()) {
            if ("com.google.firebase.components.ComponentRegistrar" == bundle.get(key) && key.startsWith(
                    "com.google.firebase.components:"
                )
            ) {
                availableComponents.add(key.substring("com.google.firebase.components:".length))
            }
        }
        return availableComponents
    }


// --- from line 492 of the first commit
    fun l(provider: ContentProvider) {
        // On SDK 28 and below only the provider's own package may call; on newer versions this
        // check is skipped.
        if (Build.VERSION.SDK_INT <= 28) {
            val callingPackage: String? = provider.callingPackage
            val contextPackage: String? = provider.context!!.packageName
            if (callingPackage == null || callingPackage != contextPackage) {
                throw SecurityException("Provider does not allow for granting of Uri permissions")
            }
        }
    }

    fun t(): Boolean {
        // True only when the value is empty and the logger is enabled for debug.
        if (TextUtils.isEmpty((payload as k0_2).b)) {
            val logger: P_2 = (payload as k0_2).w
            k0_2.d(logger)
            if (logger.S(Log.DEBUG)) {
                return true
            }
        }
        return false
    }

    companion object {
        /** Moves [s] to the front or the end of [list] if it is present. */
        @JvmStatic
        fun k(s: String, list: ArrayList<String>, toFront: Boolean) {
            // Nothing is added when the string was not in the list.
            if (list.remove(s)) {
                if (toFront) {
                    list.add(0, s)
                } else {
                    list.add(s)
                }
            }
        }

        @JvmStatic
        fun s(s: String?): MultiHandler {
            // Only a single-character string is mapped; null, empty or longer input gives
            // UNINITIALIZED.
            val value: A0_2 = if (!TextUtils.isEmpty(s) && s!!.length <= 1) y0_2.e(s[0]) else A0_2.UNINITIALIZED
            return MultiHandler(value, 10)
        }
    }
