/*
 * Gathers many unrelated callback, listener and factory behaviours into one class. Each
 * constructor stores a target object and a type code, and each method casts target to the class it
 * needs, so a method only works on an instance built for that purpose and otherwise fails at the
 * cast. Among the shown methods only onFailure reads type. The behaviours include balancing a
 * stack of ByteString ropes, writing protobuf fields to a CodedOutputStream, picking a security
 * provider, swipe dismissal, routing analytics logs, Firebase sign-in callbacks, building an
 * EnumMap for Gson and collecting name:value lines.
 */
package app.login.bridge

import accessibility.ViewCommand
import analytics.AnalyticsComponent
import analytics.AnalyticsHost
import analytics.AnalyticsRuntime
import analytics.EventListener
import analytics.LogChannel
import builder.ResponseBuilder
import checks.Checks
import component.ComponentHolder
import connection.ConnectionStatus
import construction.ObjectFactory
import crypto.EnginePolicy
import crypto.EngineWrapper
import handler.SignInHandler
import imagecache.MemoryCache
import linking.LinkingViewModel
import model.LoadResult
import model.SignInUser
import app.auth2.SignInOptionsCallback
import result.SignInViewModel
import app.signin.OptionsFragment
import swipe.DismissListener
import ui.EventDispatch
import ui.MenuBuilder
import ui.MenuCallback

import android.app.ActivityManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View

import com.google.android.gms.common.internal.BaseGmsClient
import com.google.android.gms.internal.measurement.zzs
import com.google.android.gms.internal.measurement.zzv
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.crypto.tink.shaded.protobuf.AbstractMessageLite
import com.google.crypto.tink.shaded.protobuf.CodedOutputStream
import com.google.crypto.tink.shaded.protobuf.Internal
import com.google.crypto.tink.shaded.protobuf.Schema
import com.google.firebase.FirebaseNetworkException
import com.google.firebase.auth.ActionCodeSettings
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GetTokenResult
import com.google.firebase.auth.internal.zzan
import com.google.gson.JsonIOException

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.security.GeneralSecurityException
import java.security.Provider
import java.security.Security
import java.util.ArrayList
import java.util.Arrays
import java.util.EnumMap
import java.util.Stack
import java.util.TreeMap
import java.util.concurrent.TimeUnit
import kotlin.reflect.jvm.internal.impl.protobuf.ByteString
import kotlin.reflect.jvm.internal.impl.protobuf.RopeByteString

/**
 * Adapts existing APIs to new callback interfaces.
 */
class MultiCallbackAdapter : OnSuccessListener<Any?>,
    OnFailureListener,
    com.google.android.gms.common.internal.d_2,
    com.google.android.gms.common.internal.c_2,
    zzv,
    EventListener, ViewCommand,
    MenuCallback,
    EnginePolicy,
    Continuation<GetTokenResult, Task<Void>>,
    ObjectFactory,
    com.google.gson.w_2,
    com.google.gson.q_2 {

    /**
     * Selects which of the merged behaviours this instance performs.
     */
    @JvmField
    var type: Int = 0

    /**
     * Object the callbacks delegate to.
     */
    @JvmField
    var target: Any? = null

    /**
     * Sets only the type, so target stays null until a caller assigns it, as FacebookLoginLauncher
     * does once it has registered its launcher.
     */
    constructor(type: Int, ignored: Int) {
        this.type = type
    }

    constructor(target: EngineWrapper) : this(target, 17) {
    }

    constructor(target: com.google.gson.internal.bind.t_2) : this(target, 23) {
    }

    constructor(target: Any?, type: Int) {
        this.type = type
        this.target = target
    }

    /**
     * Type 7, and a null holder is rejected before it is stored.
     */
    constructor(target: ComponentHolder) {
        this.type = 7
        Checks.checkNotNull(target)
        this.target = target
    }

    /**
     * Sizes a memory cache at one seventh of the app's memory class. The class comes from
     * largeMemoryClass when the manifest requests a large heap, and is converted from megabytes to
     * bytes. Example: 256 gives 268435456 bytes, and 268435456 / 7 = 38347922. The product is
     * computed as a Long so that classes of 2048 or more do not overflow Int before the division.
     */
    constructor(context: Context) : this(
        run {
            val ctx: Context = context
            val am = ctx.getSystemService("activity") as ActivityManager
            val mem: Int = if (ctx.applicationInfo.flags and ApplicationInfo.FLAG_LARGE_HEAP != 0) am.largeMemoryClass else am.memoryClass
            val mem_per7 = mem.toLong() * (1L*1024*1024) / 7
            mem_per7.toInt()
        }
    ) {
    }

    /**
     * Type 25, used by the context constructor with the computed byte budget.
     */
    constructor(size: Int) {
        this.type = 25
        this.target = MemoryCache(size)
    }

    /**
     * Type 16. Setting the stream's f field back to this adapter lets writeGroupField and
     * writeMessageField pass it to the schema, so nested fields are written through the same
     * adapter.
     */
    constructor(target: CodedOutputStream) {
        this.type = 16
        Internal.a(target, "output")
        this.target = target
        target.f = this
    }

    constructor() : this(null as Any?) {
    }

    /**
     * Type 29 starts with an empty stack that pushRope fills. The no-argument constructor also
     * ends here.
     */
    constructor(ignored: Any?) {
        this.type = 29
        this.target = Stack<ByteString>()
    }

    override fun a(result: ConnectionStatus) {
        (target as com.google.android.gms.common.api.internal.q_2).a(result)
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so an event without an app id is not
     * dispatched. It is only logged as an internal error with its name, and only when the host has
     * a runtime.
     */
    override fun deliverEvent(appId: String?, eventName: String?, params: Bundle?) {
        if (TextUtils.isEmpty(appId)) {
            val runtime = (target as AnalyticsHost).runtime
            if (runtime != null) {
                val logger = runtime.logger
                AnalyticsRuntime.checkInitialized(logger)
                logger.internalError.logWithArg("AppId not known when logging event", eventName)
            }
        } else {
            (target as AnalyticsHost).zzl().post(EventDispatch(this, appId, eventName, params, 7))
        }
    }

    /**
     * Returning false leaves the item unhandled by this callback.
     */
    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
        return false
    }

    /**
     * Status code 0 goes on to fetch the remote service with the client's own scopes. Any other
     * status is forwarded to the listener from zzc, and it is dropped when that is null.
     */
    override fun d(result: ConnectionStatus) {
        if (result.statusCode == 0) {
            val client = target as BaseGmsClient<*>
            client.getRemoteService(null, client.scopes)
        } else {
            if (BaseGmsClient.zzc(target as BaseGmsClient<*>) != null) {
                BaseGmsClient.zzc(target as BaseGmsClient<*>).a(result)
            }
        }
    }

    /**
     * Requires target to be an OptionsOrigin, which becomes the new fragment's origin.
     */
    fun buildOptions(): OptionsFragment {

        return OptionsFragment().apply {
            this.origin = this@MultiCallbackAdapter.target as OptionsOrigin
        }
    }

    /**
     * Pushes a string onto the rope stack, merging smaller ropes so the stack stays balanced by depth.
     */
    fun pushRope(string: ByteString) {
        @Suppress("UNCHECKED_CAST")
        val previousRope: Stack<ByteString> = target as Stack<ByteString>
        var newRope = string
        // Strings for which w() is true are stacked directly or merged. Other ropes are split into
        // their c and d halves, and any other kind is rejected.
        if (newRope.w()) {
            // RopeByteString.v is searched as a sorted table of lengths. A miss returns
            // -(insertion point) - 1, which converts to the index of the largest entry not above
            // the size. Example: a size between v[3] and v[4] gives -5 and then 3, so minLength is
            // v[4].
            var depth: Int = Arrays.binarySearch(RopeByteString.v, newRope.size())
            if (depth < 0) {
                depth = -(depth + 1) - 1
            }
            val minLength: Int = RopeByteString.v[depth + 1]

            // When the top of the stack is at least minLength, the new piece is pushed as is.
            // Otherwise the shorter pieces below it are merged first.
            if (previousRope.isNotEmpty() && previousRope.peek()!!.size() < minLength) {
                val newLeft: Int = RopeByteString.v[depth]
                var left: ByteString = previousRope.pop()

                // Popped pieces are placed on the left because they came earlier, which keeps the
                // bytes in order.
                while (previousRope.isNotEmpty() && previousRope.peek()!!.size() < newLeft) {
                    left = RopeByteString(previousRope.pop(), left)
                }

                var right = RopeByteString(left, newRope)
                // Keeps absorbing earlier pieces while the top is shorter than the next table
                // entry for the combined length, read from right.b. It stops at the first piece
                // that is long enough or when the stack is empty.
                while (previousRope.isNotEmpty()) {
                    var depthET: Int = Arrays.binarySearch(RopeByteString.v, right.b)
                    if (depthET < 0) {
                        depthET = -(depthET + 1) - 1
                    }
                    val minLengthET: Int = RopeByteString.v[depthET + 1]
                    if (previousRope.peek()!!.size() >= minLengthET) {
                        break
                    }
                    right = RopeByteString(previousRope.pop(), right)
                }

                previousRope.push(right)
                return
            }
            previousRope.push(newRope)
        } else if (newRope is RopeByteString) {
            newRope = newRope as RopeByteString
            // c goes before d so that the left half's bytes stay in front.
            pushRope(newRope.c)
            pushRope(newRope.d)
        } else {
            val plusStr = "Has a new type of ByteString been created? Found "
            throw IllegalArgumentException(plusStr + newRope.javaClass.toString())
        }
    }

    /**
     * Matches the number of names in the fallback list.
     */
    private val NPROVIDERS = 3

    /**
     * Tries the providers in this fixed order and skips those that are not installed. The first
     * one that can create the engine wins. If all of them fail, the first failure becomes the
     * cause. If none is installed, the cause is null.
     */
    @Throws(GeneralSecurityException::class)
    override fun getInstance(algorithm: String): Any? {
        val fallbackProviderNames = arrayOf<String>(
            "GmsCore_OpenSSL",
            "AndroidOpenSSL",
            "Conscrypt"
        )
        var fallbackProviders: List<Provider> = ArrayList()
        for (i in 0 until NPROVIDERS) {
            val it: Provider? = Security.getProvider(fallbackProviderNames[i])
            if (it == null) {
                continue
            }
            fallbackProviders = fallbackProviders + listOf(it)
        }
        var firstException: Exception? = null
        for (it in fallbackProviders) {
            try {
                return (target as EngineWrapper).getInstance(algorithm, it)
            } catch (ex: Exception) {
                if (firstException == null) {
                    firstException = ex
                }
            }
        }
        throw GeneralSecurityException("No good Provider found.", firstException)
    }

    /**
     * Only a view that w(child) accepts is dismissed. It is moved a full width out of view, made
     * transparent, and reported to the listener in b, if there is one. Example: a width of 300
     * with direction 0 moves +300 in left-to-right layouts and -300 in right-to-left ones.
     */
    override fun perform(child: View): Boolean {
        @Suppress("UNCHECKED_CAST")
        val behavior = target as SwipeDismissBehavior<View>
        if (behavior.w(child)) {
            val isRtl =
                child.layoutDirection == View.LAYOUT_DIRECTION_RTL
            val direction: Int = behavior.e
            // Direction 0 swipes from start to end, 1 from end to start.
            val invert = direction == 0 && isRtl || direction == 1 && !isRtl
            val outOfBoundsOffset = if (invert) -child.width else child.width
            child.offsetLeftAndRight(outOfBoundsOffset)
            child.alpha = 0f
            val listener: DismissListener? = behavior.b
            listener?.onDismiss(child)
            return true
        }
        return false
    }

    override fun onMenuModeChange(menu: MenuBuilder) {
    }

    // Protobuf field writers backed by the wrapped output stream.

    fun writeUInt32Field(fieldNumber: Int, value: Int) {
        // The tags follow protobuf wire types: 0 for varint, 2 for length-delimited, 3 and 4 for
        // group start and end.
        val target = target as CodedOutputStream
        target.t1(fieldNumber, 0)
        target.u1(value)
    }

    /**
     * Int64 and uint64 share v1, and fixed64 and sfixed64 share p1, because the 64 bits are
     * written unchanged either way.
     */
    fun writeInt64Field(fieldNumber: Int, value: Long) {
        (target as CodedOutputStream).v1(fieldNumber, value)
    }

    fun writeSInt32Field(fieldNumber: Int, value: Int) {
        val target = target as CodedOutputStream
        target.t1(fieldNumber, 0)
        // ZigZag encoding maps small negative numbers to small varints: 0 to 0, -1 to 1, 1 to 2,
        // -2 to 3.
        target.u1(value shl 1 xor (value shr 31))
    }

    fun writeInt32Field(fieldNumber: Int, value: Int) {
        val target = target as CodedOutputStream
        target.t1(fieldNumber, 0)
        target.r1(value)
    }

    fun writeFixed64Field(fieldNumber: Int, value: Long) {
        (target as CodedOutputStream).p1(fieldNumber, value)
    }

    fun writeUInt64Field(fieldNumber: Int, value: Long) {
        (target as CodedOutputStream).v1(fieldNumber, value)
    }

    fun writeSFixed64Field(fieldNumber: Int, value: Long) {
        (target as CodedOutputStream).p1(fieldNumber, value)
    }

    fun writeEnumField(fieldNumber: Int, value: Int) {
        val target = target as CodedOutputStream
        target.t1(fieldNumber, 0)
        target.r1(value)
    }

    /**
     * Here and in writeDoubleField the value comes before the field number, unlike in the other
     * writers.
     */
    fun writeFloatField(value: Float, fieldNumber: Int) {
        val target = target as CodedOutputStream
        target.n1(fieldNumber, java.lang.Float.floatToRawIntBits(value))
    }

    fun writeSFixed32Field(fieldNumber: Int, value: Int) {
        (target as CodedOutputStream).n1(fieldNumber, value)
    }

    fun writeFixed32Field(fieldNumber: Int, value: Int) {
        (target as CodedOutputStream).n1(fieldNumber, value)
    }

    fun writeBoolField(fieldNumber: Int, value: Boolean) {
        val target = target as CodedOutputStream
        target.t1(fieldNumber, 0)
        // A bool is a single varint byte, 1 or 0.
        target.k1((if (value) 1 else 0).toByte())
    }

    /**
     * The 64-bit ZigZag uses a shift by 63 so that the sign fills every bit.
     */
    fun writeSInt64Field(fieldNumber: Int, value: Long) {
        (target as CodedOutputStream).v1(fieldNumber, value shl 1 xor (value shr 63))
    }

    fun writeDoubleField(value: Double, fieldNumber: Int) {
        val target = target as CodedOutputStream
        target.p1(fieldNumber, java.lang.Double.doubleToRawLongBits(value))
    }

    fun writeBytesField(fieldNumber: Int, value: com.google.crypto.tink.shaded.protobuf.ByteString) {
        val target = target as CodedOutputStream
        target.t1(fieldNumber, 2)
        target.m1(value)
    }

    /**
     * A group carries no length. Its body lies between a start tag and an end tag with the same
     * field number.
     */
    fun writeGroupField(fieldNumber: Int, schema: Schema, `object`: Any) {
        val target = target as CodedOutputStream
        val messageSchema: AbstractMessageLite = `object` as AbstractMessageLite
        target.t1(fieldNumber, 3)
        schema.h(messageSchema, target.f)
        target.t1(fieldNumber, 4)
    }

    /**
     * The body's byte count is computed from the schema and written as a varint before the body
     * itself.
     */
    fun writeMessageField(fieldNumber: Int, schema: Schema, `object`: Any) {
        val target = target as CodedOutputStream
        val messageSchema: AbstractMessageLite = `object` as AbstractMessageLite
        target.t1(fieldNumber, 2)
        target.u1(messageSchema.b(schema))
        schema.h(messageSchema, target.f)
    }

    /**
     * Creates an [EnumMap] keyed by the first type argument of the target map type.
     */
    override fun construct(): Any? {
        val type = target as Type
        if (type !is ParameterizedType) {
            throw JsonIOException("Invalid EnumMap type: $type")
        }
        val actualType = type.actualTypeArguments[0]
        if (actualType !is Class<*>) {
            throw JsonIOException("Invalid EnumMap type: $type")
        }
        // The key type is only known at runtime; the type argument here is erased.
        @Suppress("UNCHECKED_CAST")
        return EnumMap<TimeUnit, Any?>(actualType as Class<TimeUnit>)
    }

    /**
     * Type 3 reports the failure to a SignInViewModel. Type 4 handles a user collision with the
     * updated credential and reports other errors as failures. Any other type reacts only to
     * network errors, by logging and calling zzd on the target's b, and ignores every other
     * exception.
     */
    override fun onFailure(exception: Exception) {
        when (type) {
            3 -> {
                (target as SignInViewModel).setResult(LoadResult.forFailure(exception))
            }
            4 -> {
                if (exception is FirebaseAuthUserCollisionException) {
                    (target as LinkingViewModel).onUserCollision(exception.updatedCredential)
                } else {
                    (target as LinkingViewModel).setResult(LoadResult.forFailure(exception))
                }
            }
            else -> {
                if (exception is FirebaseNetworkException) {
                    zzan.zza().e("Failure to refresh token; scheduling refresh after failure")
                    (target as com.google.firebase.auth.internal.a_2).b.zzd()
                }
            }
        }
    }

    /**
     * Builds a response for an e-mail link sign-in and hands it to the sign-in handler.
     */
    override fun onSuccess(result: Any?) {
        val result2 = result as AuthResult
        val user = result2.user
        val user_ = SignInUser(
            "emailLink",
            user!!.email,
            null,
            user.displayName,
            user.photoUrl
        )

        val store2 = ResponseBuilder(user_).build()
        (target as SignInHandler).onSignInSuccess(store2, result2)
    }

    companion object {
        @JvmStatic
        fun putHeaderValue(space: String, headers: TreeMap<String, MutableList<String>>) {
            val split = space.split(":", limit = 2)
            if (split.size < 2) {
                return
            }
            val key = split[0].trim {
                it <= ' '
            }
            val value = split[1].trim {
                it <= ' '
            }
            headers.getOrPut(key) { ArrayList() }.add(value)
            return
        }
    }

    /**
     * Uses the fetched ID token with the user's [FirebaseAuth] instance.
     */
    override fun then(task: Task<GetTokenResult>): Task<Void> {
        // FirebaseAuth.getInstance takes a FirebaseApp, so zza() on the user supplies the app the
        // user belongs to. The returned task continues the chain with the checked token.
        val tokenResult = task.result
        val instance = FirebaseAuth.getInstance((target as FirebaseUser).zza())
        val idToken = tokenResult.token
        Checks.checkNotNull(idToken)
        return instance.zza(null as ActionCodeSettings?, idToken)
    }

    override fun zza(level: zzs, message: String?, args: List<Any?>, isService: Boolean, isInternal: Boolean) {
        // For ERROR and WARN, isService is checked first, and isInternal only decides between the
        // ordinary and internal channels. Levels with no case fall back to info.
        val channel: LogChannel = when (level) {
            zzs.DEBUG -> (target as AnalyticsComponent).zzj().debug
            zzs.ERROR -> if (isService) {
                (target as AnalyticsComponent).zzj().serviceError
            } else {
                if (!isInternal) {
                    (target as AnalyticsComponent).zzj().error
                } else {
                    (target as AnalyticsComponent).zzj().internalError
                }
            }
            zzs.WARN -> if (isService) {
                (target as AnalyticsComponent).zzj().serviceWarning
            } else {
                if (!isInternal) {
                    (target as AnalyticsComponent).zzj().warning
                } else {
                    (target as AnalyticsComponent).zzj().internalWarning
                }
            }
            zzs.VERBOSE -> (target as AnalyticsComponent).zzj().verbose
            else -> (target as AnalyticsComponent).zzj().info
        }
        val size = args.size
        val tmp_s = message
        // One to three arguments select the matching log method, and with two the message goes
        // between them. Zero or more than three arguments log the message alone, so four arguments
        // are all dropped.
        if (size != 1) {
            if (size != 2) {
                if (size != 3) {
                    channel.log(tmp_s)
                } else {
                    channel.logWithThreeArgs(tmp_s, args[0], args[1], args[2])
                }
            } else {
                channel.logWithTwoArgs(args[0], tmp_s, args[1])
            }
        } else {
            channel.logWithArg(tmp_s, args[0])
        }
    }
}
