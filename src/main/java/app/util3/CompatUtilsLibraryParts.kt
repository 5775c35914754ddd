// Library parts moved out of CompatUtils.kt: kinds/members whose bodies are library internals and that
// no app code constructs or calls. Moved verbatim; left out of the build (src/build/excluded.txt).
package app.util3

// ---- from app/util3/CompatUtils: library helpers no app code calls (EdgeEffectCompat, MediaFormat/CEA-608 caption readers of Media3, Preconditions checks, PermissionChecker, TypefaceCompatUtil file copies, Compose flow stateIn, camera id lookup, Google sign-in client and result intent, FileProvider temp files, interleaveStrings, mmap) and their imports; the app part left is the deep-link type (handleDeepLinkPath, saveDeepLinkType, getDeepLinkType)
import media.ParsableByteArray
import media.MediaLog
import extractor.OrderRepository
import flowops.FlowMapper
import flowops.ScopedBlock
import flowops.FoldBlock
import flowops.StartBlock
import flowops.ReducingFlow
import flowops.ParentState
import coroutines.CoroutineScope
import flow.Flow
import flow.StateFlow
import flow.SharingStarted
import flow.HandledFlow
import flow.OnStartFlow
import app.constraints.CombinedFlow
import adapters.FlowAdapter
import launch.CoroutineLauncher
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.hardware.Camera
import android.media.MediaFormat
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.Looper
import android.os.Process
import android.os.StrictMode
import android.util.Log
import android.widget.EdgeEffect
import androidx.core.app.a0_2
import androidx.core.app.l_2
import androidx.core.app.m_2
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import edgeeffect.EdgeEffectApi21
import edgeeffect.EdgeEffectApi31
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import java.util.Objects
import checks.ApiUrls
import auth.SignInApis
import callbacks.ApiCallback
import signin.SignInHelper
import signinclient.GsaClient
import signinclient.GsaSignInResult
import apierrors.StatusErrors
    private const val EDGE_EFFECT_API_VERSION: Int = 31

    /**
     * Pulls the given edge effect: `onPullDistance` on API 31+, otherwise `onPull`.
     *
     * @return the distance consumed on API 31+, otherwise `deltaDistance`.
     */
    @JvmStatic
    fun EdgeEffect.onPullDistanceCompat(deltaDistance: Float, displacement: Float): Float {
        // onPullDistance exists only from API 31; older versions fall back to onPull, which
        // returns nothing.
        if (Build.VERSION.SDK_INT >= EDGE_EFFECT_API_VERSION) {
            return EdgeEffectApi31.onPullDistance(this, deltaDistance, displacement)
        }
        EdgeEffectApi21.onPull(this, deltaDistance, displacement)
        // Below API 31 the full delta counts as consumed.
        return deltaDistance
    }

    @JvmStatic
    fun setCsdBuffers(format: MediaFormat, csdBuffers: List<*>) {
        for (i in csdBuffers.indices) {
            // Keys run csd-0, csd-1, and so on. Each element must be a ByteArray, and wrap shares
            // the array rather than copying it.
            format.setByteBuffer("csd-" + i, ByteBuffer.wrap(csdBuffers[i] as ByteArray))
        }
    }

    @JvmStatic
    fun loadingStrategyToString(value: Int): String {
        // Any other value is reported, e.g. 5 gives "Invalid(value=5)".
        return if (isModeEqual(value, 0)) {
            "Blocking"
        } else if (isModeEqual(value, 1)) {
            "Optional"
        } else if (isModeEqual(value, 2)) {
            "Async"
        } else {
            "Invalid(value=" + value + ")"
        }
    }

    @JvmStatic
    fun toStateFlow(flow: Flow, scope: CoroutineScope): StateFlow {
        val scopedFlow = FlowMapper.map(flow, ScopedBlock(null, scope, null, 0))
        val operation = FoldBlock(0, null)
        val reducingFlow = ReducingFlow(scopedFlow, operation, null)
        val combinedFlow = CombinedFlow(reducingFlow)
        val adapter = FlowAdapter(combinedFlow, 1)
        val startBlock = StartBlock(2, null)
        val startFlow = OnStartFlow(startBlock, adapter)
        val parentState = ParentState(0, null, null)
        return CoroutineLauncher.stateIn(HandledFlow(startFlow, parentState), scope, SharingStarted.defaultStart, 1)
    }

    @JvmStatic
    fun checkArgumentWithMessage(message: String?, expression: Boolean) {
        if (!expression) {
            // A null message becomes the text "null".
            throw IllegalArgumentException(message.toString())
        }
    }

    @JvmStatic
    fun checkArgument(expression: Boolean) {
        if (!expression) {
            throw IllegalArgumentException()
        }
    }

    @JvmStatic
    fun checkArgumentInRange(name: String?, value: Int, lower: Int, upper: Int) {
        // Both bounds are inclusive, e.g. value 7 with [0, 5] gives "x is out of range of [0, 5]
        // (too high)".
        if (value < lower) {
            throw IllegalArgumentException(name + " is out of range of [" + lower + ", " + upper + "] (too low)")
        }
        if (value > upper) {
            throw IllegalArgumentException(name + " is out of range of [" + lower + ", " + upper + "] (too high)")
        }
    }

    @JvmStatic
    fun checkNonNegative(value: Int) {
        if (value < 0) {
            throw IllegalArgumentException()
        }
    }

    @JvmStatic
    fun checkNotNull(reference: Any?, message: String?) {
        if (reference == null) {
            throw NullPointerException(message.toString())
        }
    }

    /**
     * Checks a permission and, if it maps to an app op, the app op as well.
     *
     * @return 0 if granted, -1 if the permission is denied, -2 if the app op is denied.
     */
    @JvmStatic
    fun checkPermission(context: Context, permission: String): Int {
        val myPid = Process.myPid()
        val myUid = Process.myUid()
        var packageName: String? = context.packageName
        val checkPermission = context.checkPermission(permission, myPid, myUid)
        var result = -1
        // A denied permission returns -1 without checking the app op.
        if (checkPermission != -1) {
            val op = l_2.d(permission)
            if (op != null) {
                // Without a package name, the first package for this uid is used. If there is
                // none, the result is -1.
                if (packageName == null) {
                    val packagesForUid = context.packageManager.getPackagesForUid(myUid)
                    if (packagesForUid == null || packagesForUid.size <= 0) {
                        return result
                    }
                    packageName = packagesForUid[0]
                }
                val currentUid = Process.myUid()
                val currentPackageName = context.packageName
                var opMode: Int
                if (currentUid == myUid && Objects.equals(currentPackageName, packageName)) {
                    // On API 29+, the calling uid is checked first. Only when that gives 0 is this
                    // process's own uid checked too.
                    if (Build.VERSION.SDK_INT >= 29) {
                        val manager = m_2.c(context)
                        opMode = m_2.a(manager, op, Binder.getCallingUid(), packageName)
                        if (opMode == 0) {
                            opMode = m_2.a(manager, op, myUid, m_2.b(context))
                        }
                    } else {
                        opMode = l_2.c(l_2.a(context, AppOpsManager::class.java), op, packageName)
                    }
                } else {
                    opMode = l_2.c(l_2.a(context, AppOpsManager::class.java), op, packageName)
                }
                // Any app op mode other than 0 counts as denied, even though the permission was
                // granted.
                if (opMode != 0) {
                    return -2
                }
            }
            result = 0
        }
        return result
    }

    @JvmStatic
    fun checkState(expression: Boolean, message: String?) {
        if (!expression) {
            throw IllegalStateException(message)
        }
    }

    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        if (closeable != null) {
            try {
                // Only IOException is swallowed; other exceptions from close propagate.
                closeable.close()
            } catch (e: IOException) {
            }
        }
    }

    /**
     * Reads SEI messages and passes caption payloads to [consumeCcData].
     */
    @JvmStatic
    fun consume(presentationTimeUs: Long, seiBuffer: ParsableByteArray, outputs: Array<OrderRepository>) {
        // The loop needs at least two bytes, one for the type and one for the size. A single
        // trailing byte is left unread.
        while (seiBuffer.bytesLeft() > 1) {
            var payloadType = 0
            var typeByte = 0
            // Type and size are sums of bytes, with 255 meaning another byte follows. For example,
            // 255, 255, 3 gives 513.
            do {
                if (seiBuffer.bytesLeft() == 0) {
                    payloadType = -1
                    break
                }
                typeByte = seiBuffer.readUnsignedByte()
                payloadType += typeByte
            } while (typeByte == 255)
            var payloadSize = 0
            var sizeByte = 0
            do {
                if (seiBuffer.bytesLeft() == 0) {
                    payloadSize = -1
                    break
                }
                sizeByte = seiBuffer.readUnsignedByte()
                payloadSize += sizeByte
            } while (sizeByte == 255)
            // The end of the payload is fixed before parsing, so the caption reader can't shift
            // where the next payload starts.
            var nextPayloadPosition = seiBuffer.position + payloadSize
            if (payloadSize != -1 && payloadSize <= seiBuffer.bytesLeft()) {
                // Shorter payloads can't hold the fields read below, so they are skipped.
                if (payloadType == 4 && payloadSize >= 8) {
                    val countryCode = seiBuffer.readUnsignedByte()
                    val providerCode = seiBuffer.readUnsignedShort()
                    val userIdentifier = if (providerCode == 49) seiBuffer.readInt() else 0
                    val userDataTypeCode = seiBuffer.readUnsignedByte()
                    if (providerCode == 47) {
                        // One extra byte follows the type code for provider 47 before the caption
                        // data.
                        seiBuffer.skipBytes(1)
                    }
                    var isCaption = countryCode == 181 && (providerCode == 49 || providerCode == 47) &&
                            userDataTypeCode == 3
                    if (providerCode == 49) {
                        isCaption = isCaption && userIdentifier == 1195456820
                    }
                    if (isCaption) {
                        consumeCcData(presentationTimeUs, seiBuffer, outputs)
                    }
                }
            } else {
                MediaLog.warn("CeaUtil", "Skipping remainder of malformed SEI NAL unit.")
                // A truncated header or an oversized size stops parsing of the whole unit.
                nextPayloadPosition = seiBuffer.limit
            }
            seiBuffer.setPosition(nextPayloadPosition)
        }
    }

    @JvmStatic
    fun consumeCcData(presentationTimeUs: Long, ccDataBuffer: ParsableByteArray, outputs: Array<OrderRepository>) {
        val flags = ccDataBuffer.readUnsignedByte()
        // Data is written only when flag 0x40 is set. The low five bits count 3-byte entries, e.g.
        // flags 0x43 gives 9 bytes.
        if ((flags and 0x40) != 0) {
            ccDataBuffer.skipBytes(1)
            val sampleLength = (flags and 0x1f) * 3
            val sampleStartPosition = ccDataBuffer.position
            for (output in outputs) {
                // Rewound for each output, so every output receives the same bytes.
                ccDataBuffer.setPosition(sampleStartPosition)
                output.writeData(sampleLength, 0, ccDataBuffer)
                a0_2.o(presentationTimeUs != -9223372036854775807L)
                output.writeMetadata(presentationTimeUs, 1, sampleLength, 0, null)
            }
        }
    }

    @JvmStatic
    fun copyResourceToFile(file: File, res: Resources, id: Int): Boolean {
        var inputStream: InputStream? = null
        try {
            inputStream = res.openRawResource(id)
            return copyStreamToFile(file, inputStream)
        } finally {
            // The stream is closed even when the copy fails or throws.
            closeQuietly(inputStream)
        }
    }

    /**
     * Copies the contents of a stream into a file.
     *
     * @param file The destination file.
     * @param inputStream The source stream.
     * @return True on success.
     */
    @JvmStatic
    fun copyStreamToFile(file: File, inputStream: InputStream): Boolean {
        // Disk writes are allowed here even on a thread with a strict policy. The old policy is
        // restored in finally.
        val oldPolicy = StrictMode.allowThreadDiskWrites()
        var outputStream: FileOutputStream? = null
        try {
            // Passing false truncates any existing file.
            outputStream = FileOutputStream(file, false)
            val buffer = ByteArray(1024)
            var bytesRead = 0
            while ((inputStream.read(buffer).also { bytesRead = it }) != -1) {
                outputStream.write(buffer, 0, bytesRead)
            }
            return true
        } catch (e: IOException) {
            Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: " + e.message)
            return false
        } finally {
            closeQuietly(outputStream)
            StrictMode.setThreadPolicy(oldPolicy)
        }
    }

    /**
     * Recursively deletes the contents of a directory, or deletes a file.
     *
     * @param fileOrDirectory The file.
     * @return False if a directory could not be listed.
     */
    @JvmStatic
    fun deleteRecursively(fileOrDirectory: File): Boolean {
        // A directory's contents are removed but the directory itself is kept.
        if (fileOrDirectory.isDirectory()) {
            var success = true
            val files = fileOrDirectory.listFiles()
            if (files == null) {
                return false
            }
            for (child in files) {
                if (!deleteRecursively(child)) {
                    success = false
                }
            }
            return success
        } else {
            // The result of delete is ignored, so a file always reports success.
            fileOrDirectory.delete()
            return true
        }
    }

    @JvmStatic
    fun isSameValue(value: Int, other: Int): Boolean {
        return value == other
    }

    @JvmStatic
    fun isModeEqual(mode: Int, expectedMode: Int): Boolean {
        return mode == expectedMode
    }

    @JvmStatic
    /**
     * Returns the requested camera id if it exists, or the first back-facing camera when none was
     * requested; -1 if there are no cameras or the requested one does not exist.
     */
    @JvmStatic
    fun findCameraId(requestedCameraId: Int): Int {
        var cameraId = requestedCameraId
        val numberOfCameras = Camera.getNumberOfCameras()
        if (numberOfCameras == 0) {
            Log.w("I6.b", "No cameras!")
            return -1
        }
        // A negative id means no camera was requested, so the first back-facing one is picked.
        val explicitRequest = cameraId >= 0
        if (!explicitRequest) {
            cameraId = 0
            while (cameraId < numberOfCameras) {
                val info = Camera.CameraInfo()
                Camera.getCameraInfo(cameraId, info)
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    break
                }
                cameraId++
            }
        }
        if (cameraId < numberOfCameras) {
            return cameraId
        }
        if (explicitRequest) {
            return -1
        }
        // With no back-facing camera, camera 0 is used instead.
        return 0
    }

    @JvmStatic
    fun getSignInClient(context: Context, options: GoogleSignInOptions): GsaClient {
        ApiUrls.checkNotNull(options)
        val api = SignInApis.signInApi
        val callback = ApiCallback(19)
        val mainLooper = Looper.getMainLooper()
        val settings = com.google.android.gms.common.api.l_2(callback, mainLooper)
        return GsaClient(context, null, api, options, settings)
    }

    /** Returns the underlying `distance` value for the given `edgeEffect`.  */
    @JvmStatic
    val EdgeEffect.distanceAfterAbsorbCompat: Float
        get() {
            if (Build.VERSION.SDK_INT >= EDGE_EFFECT_API_VERSION) {
                return EdgeEffectApi31.getDistance(this)
            }
            return 0.0f
        }

    @JvmStatic
    fun getSignedInAccountFromIntent(intent: Intent?): Task<GoogleSignInAccount> {
        val logger = SignInHelper.logger
        val internalError = Status.i
        val signInResult: GsaSignInResult
        // A null intent, or an intent without an account, fails. The status extra is used if
        // present, otherwise the internal error.
        if (intent == null) {
            signInResult = GsaSignInResult(null, internalError)
        } else {
            val status = intent.getParcelableExtra<Status>("googleSignInStatus")
            val account = intent.getParcelableExtra<GoogleSignInAccount>("googleSignInAccount")
            if (account == null) {
                signInResult = GsaSignInResult(null, status ?: internalError)
            } else {
                signInResult = GsaSignInResult(account, Status.e)
            }
        }
        val status = signInResult.status
        // A task succeeds only when status.h() is true and an account is present.
        if (status.h()) {
            val account = signInResult.account
            if (account != null) {
                return Tasks.forResult(account)
            }
        }
        return Tasks.forException(StatusErrors.toException(status))
    }

    /**
     * Attempts to create a new temporary file in the application's cache directory.
     *
     * @param context The application context.
     * @return The file, or null.
     */
    @JvmStatic
    fun fromTransformRotation(context: Context): File? {
        val cacheDir = context.getCacheDir()
        if (cacheDir == null) {
            return null
        }

        // The pid and tid in the prefix keep concurrent threads from picking the same names.
        val prefix = ".font" + Process.myPid() + "-" + Process.myTid() + "-"
        for (i in 0..99) {
            val file = File(cacheDir, prefix + i)
            try {
                // createNewFile returns false when the name exists, so up to 100 names are tried
                // before giving up.
                if (file.createNewFile()) {
                    return file
                }
            } catch (e: IOException) {
                // Ignore and attempt the next file
            }
        }

        return null
    }

    @JvmStatic
    fun isMediaUri(uri: Uri?): Boolean {
        return uri != null && "content" == uri.scheme && "media" == uri.authority
    }

    @JvmStatic
    fun setOptionalInteger(format: MediaFormat, key: String, value: Int) {
        // -1 marks an absent value, so the key is left unset.
        if (value != -1) {
            format.setInteger(key, value)
        }
    }

    /**
     * Inserts `strA` and `strB` in turn, i.e. `a1 + b1 + a2 + b2 + .(remaining)`
     *
     * @param strA to be inserted before strB. NonNull
     * @param strB is inserted second. NonNull
     * @return interleaved string
     */
    @JvmStatic
    fun interleaveStrings(strA: String, strB: String): String {
        val restrictedDiff = strA.length - strB.length
        // strA must be equal in length to strB or one longer, e.g. "ace" and "bd" give "abcde".
        if (restrictedDiff < 0 || restrictedDiff > 1) {
            throw IllegalArgumentException("Invalid input received")
        }
        // create a StringBuilder of necessary size to prevent re-allocations
        val sb = StringBuilder(strA.length + strB.length)
        var i = 0
        while (i < strA.length) {
            sb.append(strA[i])
            if (strB.length > i) {
                sb.append(strB[i])
            }
            i++
        }
        return sb.toString()
    }

    /**
     * Maps the content behind the given uri read-only into memory.
     *
     * @return The mapped buffer, or null if the uri can't be opened.
     */
    @JvmStatic
    fun mmap(context: Context, uri: Uri): MappedByteBuffer? {
        val contentResolver = context.contentResolver
        return try {
            // A failed open, including a missing file, lands in the catch and returns null.
            contentResolver.openFileDescriptor(uri, "r", null).use { descriptor ->
                if (descriptor == null) {
                    return null
                }
                FileInputStream(descriptor.fileDescriptor).use { stream ->
                    val channel = stream.channel
                    val size = channel.size()
                    // The mapping stays valid after use closes the stream and the descriptor.
                    channel.map(FileChannel.MapMode.READ_ONLY, 0L, size)
                }
            }
        } catch (e: IOException) {
            null
        }
    }
