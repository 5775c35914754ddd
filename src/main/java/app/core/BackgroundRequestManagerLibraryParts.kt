// Library parts of the merged class BackgroundRequestManager (BackgroundRequestManager.kt), moved out of it verbatim: they are
// library internals (obfuscated library classes that cannot be had) that no app code reaches. This file is
// not compiled (src/build/excluded.txt); the blocks are kept in their original order.

// --- from line 5 of the first commit
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Rect
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.RippleDrawable
import android.location.LocationManager
import android.util.Base64
import android.widget.TextView
import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat

// --- from line 17 of the first commit
import app.observers.Camera2Info

// --- from line 19 of the first commit
import attrs.AttributeHelper
import camera.CameraDescriptor
import app.util3.CompatUtils
import com.bumptech.glide.e_2
import com.google.android.gms.internal.location.zzda
import com.google.android.gms.location.LocationRequest
import common.AppFlavor
import compat.AddSpecialContinuation

// --- from line 30 of the first commit
import lines.AvailableClientsContinuation

// --- from line 32 of the first commit
import location.LocationHolder
import location.SettingsRequest
import location.SettingsRequestBuilder
import shapes.AddressSearchContinuation
import shapes.NodeRemoval
import shapes.VNode
import styles.StyleAttributes

// --- from line 56 of the first commit
    /**
     * This builds a kind 4 node with new start and end lines. It keeps the source's third, code
     * and extra, and links to the source's next node through payload.
     */
    constructor(source: BackgroundRequestManager, lineBackground: AvailableClientsContinuation, lineForeground: AvailableClientsContinuation)
            : this(lineBackground, lineForeground, source.third as AvailableClientsContinuation?, source.code, source.extra as String?) {
        payload = source.payload as BackgroundRequestManager?
    }

    /**
     * payload joins the three strings with dashes, for example "a-p-q". toString reads each
     * certificate entry as a list of byte arrays.
     */
    constructor(authority: String?, providerPackage: String?, certificates: List<*>, query: String?) {
        kind = 1
        first = authority
        third = providerPackage
        extra = query
        second = certificates
        code = 0
        val str = "$authority-$providerPackage-$query"
        payload = str
    }

    constructor(cameraManager: AddSpecialContinuation) {
        this.kind = 0
        this.code = 0
        first = cameraManager
        val hashMap = HashMap<String, MutableList<String>>()
        extra = hashMap
        val hashSet = HashSet<Set<String?>>()
        payload = hashSet
        val arrayList = ArrayList<Any>()
        second = arrayList
        val objList = ArrayList<Any>()
        third = objList
        // If the ids cannot be read, payload stays the empty set, so the map stays empty and
        // findCameraId returns null.
        try {
            payload = (first as AddSpecialContinuation).impl.getConcurrentCameraIds()
        } catch (e: CameraAccessExceptionCompat) {
            AppFlavor.logError("Camera2CameraCoordinator", "Failed to get concurrent camera ids")
        }
        // Each camera id is mapped to the ids it can run concurrently with
        for (set in payload as Set<Set<String>>) {
            // Only the first two ids of each set are paired, in the copy's iteration order. Sets
            // with fewer than two ids are skipped. {"0","1"} maps "0" to ["1"] and "1" to ["0"].
            val copy = ArrayList(set)
            if (copy.size >= 2) {
                val camera1 = copy[0]
                val camera2 = copy[1]
                val dualCamerasMap = extra as MutableMap<String, MutableList<String>>
                if (!dualCamerasMap.containsKey(camera1)) {
                    dualCamerasMap[camera1] = ArrayList()
                }
                if (!dualCamerasMap.containsKey(camera2)) {
                    dualCamerasMap[camera2] = ArrayList()
                }
                dualCamerasMap[camera1]!!.add(copy[1])
                dualCamerasMap[camera2]!!.add(copy[0])
            }
        }
    }
    /**
     * The slots are read back by styleTextView: insets, text color, fill color, stroke color,
     * stroke width and shape.
     */
    constructor(backgroundColor: ColorStateList?, textColor: ColorStateList?, strokeColor: ColorStateList?, strokeWidth: Int, itemShape: AddressSearchContinuation?, insets: Rect) {
        kind = 3
        CompatUtils.checkNonNegative(insets.left)
        CompatUtils.checkNonNegative(insets.top)
        CompatUtils.checkNonNegative(insets.right)
        CompatUtils.checkNonNegative(insets.bottom)
        first = insets
        second = textColor
        third = backgroundColor
        extra = strokeColor
        code = strokeWidth
        payload = itemShape
    }

    /**
     * first and second are the range's start and end lines. payload is the next node in the chain
     * and is set after construction.
     */
    constructor(startLine: AvailableClientsContinuation, lineBackground: AvailableClientsContinuation, lineForeground: AvailableClientsContinuation?, i: Int, str: String?) {
        kind = 4
        this.first = startLine
        this.second = lineBackground
        this.third = lineForeground
        this.code = i
        this.extra = str
    }


// --- from line 158 of the first commit
    constructor(context: Context) {
        kind = 6
        first = context
        code = 10007
        val api = LocationHolder.api
        val settingsClient = zzda(context)
        second = settingsClient
        val systemService = context.getSystemService(Context.LOCATION_SERVICE)
        extra = systemService as LocationManager
        val request = LocationRequest.create()
        payload = request
        e_2.X(100)
        request.a = 100
        (payload as LocationRequest).x(10000L)
        val fastestRequest = (payload as LocationRequest)
        fastestRequest.c = 2000L
        val settingsBuilder = SettingsRequestBuilder()
        val locationRequest = payload as LocationRequest?
        val requests = settingsBuilder.requests
        if (locationRequest != null) {
            requests.add(locationRequest)
        }
        // alwaysShow is read here, before it is set to true below, so the stored request keeps the
        // earlier value.
        val settingsRequest = SettingsRequest(requests, settingsBuilder.alwaysShow, false)
        third = settingsRequest
        settingsBuilder.alwaysShow = true
    }

    /**
     * The partner ids are checked in map order. The first one that matches a camera id in third is
     * returned. Unknown ids and partners with no matching camera give null.
     */
    fun findCameraId(s: String?): String? {
        val dualCamerasMap = extra as Map<String?, List<String>>
        if (!dualCamerasMap.containsKey(s)) {
            return null
        }
        val otherDualPairIds = dualCamerasMap[s]
        for (otherDualPairId in otherDualPairIds!!) {
            for (cameraInfo in third as List<CameraDescriptor>) {
                val info = cameraInfo.implementation()
                // Every descriptor must carry a Camera2Info implementation, and the check runs
                // before the cast.
                CompatUtils.checkArgumentWithMessage(
                    "CameraInfo doesn't contain Camera2 implementation.",
                    info is Camera2Info
                )
                val camera2CameraInfo = (info as Camera2Info).wrapper.info
                val id = (camera2CameraInfo as Camera2Info).cameraId
                if (otherDualPairId == id) {
                    return otherDualPairId
                }
            }
        }
        return null
    }


// --- from line 222 of the first commit
    fun styleTextView(textView: TextView?) {
        val calendarItemShape = NodeRemoval()
        val background = NodeRemoval()
        calendarItemShape.setShapeAppearanceModel(payload as AddressSearchContinuation?)
        background.setShapeAppearanceModel(payload as AddressSearchContinuation?)
        calendarItemShape.setFillColor(third as ColorStateList?)
        val width = code
        val borderColor = extra as ColorStateList?
        calendarItemShape.drawableState.strokeWidth = (width.toFloat())
        calendarItemShape.invalidateSelf()
        val state = calendarItemShape.drawableState
        // The stroke color is compared by reference, and the state change is only triggered when
        // the color object differs.
        if (state.strokeColor !== borderColor) {
            state.strokeColor = borderColor
            calendarItemShape.onStateChange(calendarItemShape.state)
        }
        val normalText = second as ColorStateList
        textView!!.setTextColor(normalText)
        val focusedDay =
            (second as ColorStateList).withAlpha(30)
        val rd = RippleDrawable(focusedDay, calendarItemShape, background)
        val rect = first as Rect
        textView.background = InsetDrawable(
            rd,
            rect.left,
            rect.top,
            rect.right,
            rect.bottom
        )
    }
    override fun toString(): String {
        when (kind) {
            1 -> {
                val builder = StringBuilder()
                builder.append("FontRequest ")
                    .append("{mProviderAuthority: " + first)
                    .append(", mProviderPackage: " + third)
                    .append(", mQuery: " + extra)
                    .append(", mCertificates:")
                for (i in (second as List<*>).indices) {
                    builder.append(" [")
                    val set: List<*> = (second as List<*>)[i] as List<*>
                    for (j in set.indices) {
                        builder.append(" \"")
                        val array: ByteArray = set[j] as ByteArray
                        // Flag 0 is Base64.DEFAULT, which ends each encoded certificate with a
                        // line break.
                        val str = Base64.encodeToString(array, 0)
                        builder.append(str)
                        builder.append("\"")
                    }
                    builder.append(" ]")
                }
                builder.append("}")
                builder.append("mCertificatesArray: $code")
                return builder.toString()
            }
        }
        return super.toString()
    }

    companion object {
        @JvmStatic
        fun fromStyleRes(i: Int, context: Context): BackgroundRequestManager {
            CompatUtils.checkArgumentWithMessage(
                "Cannot create a CalendarItemStyle with a styleResId of 0",
                i != 0
            )
            val obtainStyledAttributes =
                context.obtainStyledAttributes(
                    i,
                    StyleAttributes.calendarItem
                )
            // The attribute indices 0, 2, 1 and 3 fill the left, top, right and bottom insets in
            // that order.
            val dimensionPixelOffset =
                obtainStyledAttributes.getDimensionPixelOffset(
                    0,
                    0
                )
            val dimensionPixelOffset2 =
                obtainStyledAttributes.getDimensionPixelOffset(
                    2,
                    0
                )
            val dimensionPixelOffset3 =
                obtainStyledAttributes.getDimensionPixelOffset(
                    1,
                    0
                )
            val dimensionPixelOffset4 =
                obtainStyledAttributes.getDimensionPixelOffset(
                    3,
                    0
                )
            val insets = Rect(
                dimensionPixelOffset,
                dimensionPixelOffset2,
                dimensionPixelOffset3,
                dimensionPixelOffset4
            )
            val backgroundColor = AttributeHelper.getColorStateList(
                context,
                obtainStyledAttributes,
                4
            )
            val textColor = AttributeHelper.getColorStateList(
                context,
                obtainStyledAttributes,
                9
            )
            val strokeColor = AttributeHelper.getColorStateList(
                context,
                obtainStyledAttributes,
                7
            )
            val dimensionPixelSize = obtainStyledAttributes.getDimensionPixelSize(8, 0)
            val itemShape = AddressSearchContinuation.builder(
                context,
                obtainStyledAttributes.getResourceId(5, 0),
                obtainStyledAttributes.getResourceId(6, 0),
                VNode(0)
            ).build()
            // This must follow every attribute read, because a recycled TypedArray cannot be read
            // again.
            obtainStyledAttributes.recycle()
            return BackgroundRequestManager(backgroundColor, textColor, strokeColor, dimensionPixelSize, itemShape, insets)
        }

        // Cuts the span between the two lines out of every range in the chain
        @JvmStatic
        fun insertInto(node: BackgroundRequestManager?, lineBackground: AvailableClientsContinuation, lineForeground: AvailableClientsContinuation?): BackgroundRequestManager? {
            if (node == null) {
                return null
            } else
            {
                val intersect = insertInto(node.payload as BackgroundRequestManager?, lineBackground, lineForeground)
                node.payload = intersect
                val background = node.first as AvailableClientsContinuation
                val startBg = background.offset
                val endBg = (node.second as AvailableClientsContinuation).offset
                val startFg: Int = lineBackground.offset
                val endFg: Int = if (lineForeground == null) {
                    Int.MAX_VALUE
                } else {
                    lineForeground.offset
                }
                // Touching ends count as no overlap. For example, a cut starting at 50 leaves
                // [10,50) as it is.
                if (startFg >= endBg || endFg <= startBg) {
                    return node
                }
                if (startFg <= startBg) {
                    return if (endFg >= endBg) {
                        intersect
                    } else {
                        // Reaching here means endFg < endBg, so lineForeground cannot be null.
                        val intersectLeft = BackgroundRequestManager(node, lineForeground!!, (node.second as AvailableClientsContinuation))
                        intersectLeft
                    }
                } else if (endFg >= endBg) {
                    return BackgroundRequestManager(node, (node.first as AvailableClientsContinuation), lineBackground)
                } else {
                    // For example, [10,50) cut by [20,30) becomes [10,20) followed by [30,50). The
                    // right piece is linked first so that the left copy inherits it.
                    node.payload = BackgroundRequestManager(node, lineForeground!!, (node.second as AvailableClientsContinuation))
                    return BackgroundRequestManager(node, (node.first as AvailableClientsContinuation), lineBackground)
                }
            }
        }
    }
