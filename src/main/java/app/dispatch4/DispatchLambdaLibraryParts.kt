// Library parts of the merged class DispatchLambda (DispatchLambda.kt), moved out of it verbatim: they are
// library internals (obfuscated library classes that cannot be had) that no app code reaches. This file is
// not compiled (src/build/excluded.txt); the blocks are kept in their original order.

// --- from line 3 of the first commit
import app.navigation.LoadType
import app.navigation.NavigationController
import app.navigation.NavigationEntry
import app.navigation.NavigationRequest
import app.navigation.NavigationState
import app.navigation.RefreshEntry
import app.jobs.CoroutineJob
import app.jobs.JobCanceller

// --- from line 12 of the first commit
import app.tokens.TokenController
import app.popup.PopupLayout
import app.images.ImageViewModel
import app.imagedecode.BitmapPaint
import app.imagedecode.DecodeErrorCapture
import app.imagedecode.DecodeRequest
import app.imagedecode.DecodeResult
import app.imagedecode.DensityResource
import app.imagedecode.ExifStreamReader
import app.imagedecode.GifDataSource
import app.imagedecode.GifDecodeRequest
import app.imagedecode.ImageHandle
import app.imagedecode.ImageOrientation
import app.imagedecode.MimeTypes
import app.gif.GifDrawable

// --- from line 29 of the first commit
import app.geometry.ValueBox
import app.imagerequest.ImageLoadState
import app.imagerequest.ImageLoaderOptions
import app.imagesize.SizeDimension
import app.collections.ListUtils3

// --- from line 35 of the first commit
import app.constraints.ImageSource

// --- from line 38 of the first commit
import app.imageloader.AnimationCallbacks
import app.imageloader.ImageUtils
import app.serialization.CacheEntryCodec
import app.tasks2.TypedHolder
import app.transform.OpacityChange
import app.ui2.GraphInflater
import app.ui2.NavController
import app.ui2.NavHostObserver
import app.database.DatabaseConfig
import app.database.DatabaseHelper
import captcha.TokenConfig

// --- from line 53 of the first commit
import app.io.Preconditions
import app.math.MathUtils
import app.listeners.ListenerHolder
import io.intercom.android.sdk.utilities.coil.RoundedCornersAnimatedTransformation
import app.handlers.ScopedHandler
import app.textlayout.LayoutHolder
import app.textlayout.LayoutWrapper
import app.paragraph.TextMeasureState
import app.providers.ProviderHolder
import app.localizedtext.LocalizedText
import app.datastore.DataStoreHolder
import app.datastore.SettingsHolder
import app.input.ViewOwner
import app.input.ViewRef
import app.services.ServiceScope
import app.spans.LazyValueHolder
import app.streams.ValueStream
import app.exif.ExifReader
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Movie
import android.graphics.Picture
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager
import android.database.sqlite.SQLiteOpenHelper
import com.google.firebase.sessions.settings.SettingsCache
import java.io.File

// --- from line 96 of the first commit
        if (t >= 0 && t <= 2) {
            runEffect()
            return Unit
        }
        if (t == 3) return LocalizedText((target as TextMeasureState).intrinsics.textPaint.getTextLocale(), (target as TextMeasureState).textLayout.layout.getText())
        if (t == 4) return LayoutWrapper((target as LayoutHolder).layout)
        if (t == 5) return (target as ViewOwner).view.getContext().getSystemService("input_method") as InputMethodManager
        if (t == 6) return BaseInputConnection((target as ViewRef).view, false)
        if (t == 7) {
            val layoutRef = target as LazyValueHolder
            val axisY = layoutRef.sizeState.value as ValueBox
            // A shader is created only once a size has been set and is non-empty. Until then this
            // returns null.
            if (axisY.packedValue != ValueBox.UNSPECIFIED && !ValueBox.isEmpty(axisY.packedValue)) return layoutRef.brush.createShader(axisY.packedValue)
            return null
        }
        if (t == 8) {
            val layout = target as PopupLayout
            return PopupLayout.getParentCoordinates(layout) != null && layout.popupContentSize != null
        }
        if (t == 9) {
            val file = ((target as DataStoreHolder).produceFile.invoke() as File)
            val absolutePath = file.getAbsolutePath()
            val lock: Any = DataStoreHolder.activeFilesLock
            return synchronized(lock) {
                val activeFiles = DataStoreHolder.activeFiles
                // The check and the add happen under one shared lock, so two stores opening the
                // same path concurrently cannot both pass. The path stays registered after this
                // returns.
                if (activeFiles.contains(absolutePath)) throw IllegalStateException(("There are multiple DataStores active for the same file: $file. You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled)."))
                activeFiles.add(absolutePath)
                file
            }
        }
        if (t == 10) { 
            runEffect()
            return Unit
        }
        if (t == 11) {
            val viewModelOwner = (target as androidx.lifecycle.C0_2)
            val factory = androidx.lifecycle.o0_2()
            val viewModel = android.support.v4.media.session.h_2(viewModelOwner, factory).g(androidx.lifecycle.r0_2::class.java, "androidx.lifecycle.internal.SavedStateHandlesVM")
            return viewModel as androidx.lifecycle.r0_2

        }
        if (t == 12) {
            target as NavController
            return GraphInflater()
        }
        if (t == 13) {
            runEffect()
            return Unit
        }
        if (t == 14) {
            val state = ((target as NavigationRequest).source.value
                    as
                    NavigationState)
            val pages = state.pageStore.snapshot()

            val maybeRefresh = ListUtils3.lastOrNull(pages) as NavigationEntry?
            return if ((maybeRefresh is RefreshEntry) && (maybeRefresh.loadType == LoadType.REFRESH)) {
                maybeRefresh
            } else {
                null
            }
        }
        if (t == 15) {
            runEffect()
            return Unit
        }
        if (t == 16) {
            runEffect()
            return Unit
        }
        if (t == 17) {
            return (target as ProviderHolder).create()
        }
        if (t == 18) {
            val dbConfig = (target as DatabaseConfig)
            // The no-backup directory is used only when a name exists. With a null name the name
            // is passed through unchanged, which SQLiteOpenHelper treats as an in-memory database.
            val databaseHelper: SQLiteOpenHelper = if ((dbConfig.name != null) && (dbConfig.useNoBackupDirectory)) {
                DatabaseHelper(dbConfig.context, File(dbConfig.context.getNoBackupFilesDir(), dbConfig.name).absolutePath, TypedHolder(null, (23)), dbConfig.callback, dbConfig.allowDataLossOnRecovery)
            } else {
                DatabaseHelper(dbConfig.context, dbConfig.name, TypedHolder(null, (23)), dbConfig.callback, dbConfig.allowDataLossOnRecovery)
            }

            databaseHelper.setWriteAheadLoggingEnabled(dbConfig.writeAheadLoggingEnabled)
            return databaseHelper
        }
        if (t == 19) {
            // The array matches the stream count and starts with every slot null.
            return arrayOfNulls<ImageSource>((target as Array<ValueStream>).size)
        }
        if (t == 20) {
            val imagesRef: ImageViewModel = (target as ImageViewModel)
            val lazyState = imagesRef.loadState

            return lazyState.value as ImageLoadState
        }
        if (t == 21) return this.decode()
        if (t == 22) return this.decode()
        if (t == 23) {
            val scope = (target as ServiceScope)
            return ScopedHandler(scope,2)
        }
        if (t == 24) {
            val settingData = (target as SettingsHolder)
            return SettingsCache(settingData)
        }
        if (t == 25) {
            runEffect()
            return Unit
        }
        if (t == 26) {
            val cer = TokenConfig.serializer()
            val tokenPcks : TokenConfig = (target as TokenConfig )
            val ser = CacheEntryCodec.json
            return CacheEntryCodec.json.encodeToString(cer,tokenPcks)

        }

// --- from line 240 of the first commit
            val b: BannerAdapter = owner as BannerAdapter
            val parentAdapter: BannerAdapter? = b.parentAdapter
            if (parentAdapter != null) {
                parentAdapter.requestRefresh()
            }
            return

        } else if (t == 1){
            val f: Function1<Any?, Unit> = owner as Function1<Any?, Unit>
            f.invoke(BannerAdapter.DEFAULT_VALUE)
            return

        } else if (t == 2){
            val listenerHolder = owner as ListenerHolder
            listenerHolder.listener = null
            return

        } else if (t == 10){
            val lifecycleObserver = owner as androidx.lifecycle.l_2
            lifecycleObserver.b = null
            return

        } else if (t == 13){
            val observer: NavHostObserver = owner as NavHostObserver
            observer.updateState()
            return

        } else if (t == 15) {
            val q: CoroutineJob = (target as CoroutineJob)
            val job = q as JobCanceller
            job.cancel(null)
            return

        } else if (t == 16) {
            val navigationController : NavigationController = target as NavigationController
            val refreshEvents = navigationController.refreshEvents
            refreshEvents.post(Unit)
            return

        } else if (t == 25) {
            val controller : TokenController = owner as TokenController
            for (h in controller.listeners) {
                h.dispose()
            }
            return

        } else if (t == 27) {

// --- from line 316 of the first commit
    fun decode(): DecodeResult
    {
        val decodeMode = kind
        val owner = target
        // Kind 21 decodes a bitmap. Every other kind is treated as a GIF request.
        if (decodeMode == 21)
        {
            val request = (owner as DecodeRequest)

            val transmutableData  = BitmapFactory.Options()

            // Decode the image.
            var bitmap: Bitmap
            val handle: ImageHandle = request.source

            val thrower = DecodeErrorCapture(handle.source())

            val stream = Preconditions.buffer(thrower)

            // This bounds-only pass fills outWidth, outHeight, outMimeType and outConfig without
            // allocating pixels. It reads through peek() so the EXIF read and the full decode
            // still start from the first byte.
            transmutableData.inJustDecodeBounds = true
            BitmapFactory.decodeStream(stream.peek().inputStream(), null,transmutableData)
            // Any failure the wrapper recorded while reading bounds is rethrown before the EXIF
            // and full decode passes use the data.
            thrower.exception?.let { throw it }

            // This must be reset, or the second decodeStream call would again return no bitmap.
            transmutableData.inJustDecodeBounds = false

            val res = transmutableData.outMimeType

            fun imageShow(): ImageOrientation
            {
                val eReader = ExifStreamReader(stream.peek().inputStream())
                val data = ExifReader(eReader)
                val orientation = data.readInt(1, "Orientation")
                // EXIF orientations 2, 4, 5 and 7 are mirrored. 3/4 add 180°, 6/7 add 90° and 5/8
                // add 270°. For example, 7 means flip, then rotate 90°.
                val flipHorizontal = (orientation == 2) || (orientation == 7) || (orientation == 4) || (orientation == 5)
                val rot2D = when (data.readInt(1, "Orientation")) {
                    3,4 -> 180
                    6, 7 -> 90
                    5, 8 -> 270
                    else -> 0
                }

                return ImageOrientation(flipHorizontal, rot2D)

            }
            val z = ImageOrientation.NONE

            // This relies on the enum's declaration order. Ordinal 0 ignores EXIF, 1 reads it only
            // for MIME types in MimeTypes.supported, and 2 always reads it.
            val orientationDecision  = when (request.exifPolicy.ordinal) {
                0 -> {
                    z
                }
                1 -> {
                    if (res != null && MimeTypes.supported.contains(res)) imageShow() else z
                }
                2 -> {
                    imageShow()
                }
                else -> throw NoWhenBranchMatchedException()
            }

            // Thrown if an error occurs while reading EXIF data.
            thrower.exception?.let { throw it }


            transmutableData.inMutable = false

            // Set the config.
            val options : ImageLoaderOptions = request.options

            val colorSpace = options.colorSpace
            if (colorSpace != null) transmutableData.inPreferredColorSpace = colorSpace

            transmutableData.inPremultiplied = options.premultiplied
            val rotation = orientationDecision.rotationDegrees
            var config = options.config
            val flipped = orientationDecision.isFlipped
            // Flipping or rotating redraws the pixels through a Canvas into Bitmap.createBitmap
            // using the decoded config. A HARDWARE config cannot be used for that, so ARGB_8888 is
            // chosen instead.
            if ((flipped || rotation > 0) && (config == null || config == Bitmap.Config.HARDWARE)) {
                config = Bitmap.Config.ARGB_8888
            }
            // RGB_565 has no alpha channel, so it is used only for JPEG. The MIME type comes from
            // the bounds pass.
            if (options.allowRgb565 && config == Bitmap.Config.ARGB_8888 && transmutableData.outMimeType == "image/jpeg") {
                config = Bitmap.Config.RGB_565
            }
            // A source that the bounds pass reports as RGBA_F16 keeps that precision, unless
            // HARDWARE was requested.
            transmutableData.inPreferredConfig = if (transmutableData.outConfig == Bitmap.Config.RGBA_F16 && config != Bitmap.Config.HARDWARE) {
                Bitmap.Config.RGBA_F16
            } else {
                config
            }

            val mapper = handle.metadata()
            val context = options.context
            val size = options.size

            // Use the resource density when the original size is requested.
            if (mapper is DensityResource &&
                size == SizeDimension.ORIGINAL
            ) {
                // For resources at original size, BitmapFactory scales by inTargetDensity /
                // inDensity. For example, a 160 dpi resource on a 480 dpi display comes out 3x
                // larger. Because inScaled is always true here, the result is reported as sampled.
                transmutableData.inSampleSize = 1
                transmutableData.inScaled = true
                transmutableData.inDensity = mapper.density
                transmutableData.inTargetDensity = context.resources.displayMetrics.densityDpi
            } else {
                val outWidth = transmutableData.outWidth
                val outHeight = transmutableData.outHeight
                // If the bounds pass reported no size, the image is decoded at full size,
                // unscaled.
                if (outWidth > 0 && outHeight > 0) {
                    // Calculate the image's current width and height, swapping the width and height if
                    // its rotation is 90 or 270 degrees.
                    val srcWidth = if (rotation != 90 && rotation != 270) outWidth else outHeight
                    val srcHeight = if (rotation != 90 && rotation != 270) outHeight else outWidth

                    val targetWidth = if (size == SizeDimension.ORIGINAL) srcWidth else ImageUtils.getPriority(size.width, options.scale)
                    val targetHeight = if (size == SizeDimension.ORIGINAL) srcHeight else ImageUtils.getPriority(size.height, options.scale)

                    // Calculate how much we need to downscale the image.
                    val samplerWidthScaler = Integer.highestOneBit(srcWidth / targetWidth)
                    val samplerHeightScaler = Integer.highestOneBit(srcHeight / targetHeight)

                    val scale = when (options.scale.ordinal) {
                        0 -> Math.min(samplerWidthScaler, samplerHeightScaler)
                        1 -> Math.max(samplerWidthScaler, samplerHeightScaler)
                        else -> throw NoWhenBranchMatchedException()
                    }

                    // Sets inSampleSize to a power of 2
                    transmutableData.inSampleSize = Math.max(scale, 1)

                    // Scale the image to match the target size.
                    val inSampleSize: Int = transmutableData.inSampleSize
                    // This is the scale still needed after sampling. With a 4000x3000 source, a
                    // 1000x1000 target and a sample size of 2, it gives 1000/2000 = 0.5 and
                    // 1000/1500 ≈ 0.667. Ordinal 0 takes the larger (0.667, filling the target)
                    // and ordinal 1 takes the smaller (0.5, fitting inside it).
                    val newSamplerWidthScaler = targetWidth / (srcWidth / inSampleSize.toDouble())
                    val newSamplerHeightScaler = targetHeight / (srcHeight / inSampleSize.toDouble())
                    val newScale = when (options.scale.ordinal) {
                        0 -> Math.max(newSamplerWidthScaler, newSamplerHeightScaler)
                        1 -> Math.min(newSamplerWidthScaler, newSamplerHeightScaler)
                        else -> throw NoWhenBranchMatchedException()
                    }.run {
                        // With allowInexactSize the decoder never upscales past the sampled size.
                        // It may still shrink.
                        if (options.allowInexactSize && this > 1.0) 1.0 else this
                    }


                    // Density scaling is switched on only when the remaining scale is not exactly
                    // 1.0. Otherwise the density fields are left untouched.
                    transmutableData.inScaled = newScale != 1.0

                    if (transmutableData.inScaled) {
                        if (newScale > 1.0) {
                            // The scale is passed as a density ratio, with Integer.MAX_VALUE on
                            // one side for precision. For newScale 2.0 this gives inDensity =
                            // MAX/2 and inTargetDensity = MAX, so BitmapFactory enlarges by 2. For
                            // 0.5 the sides swap and it shrinks by 2.
                            transmutableData.inDensity = MathUtils.roundToInt(Integer.MAX_VALUE / newScale)
                            transmutableData.inTargetDensity = Integer.MAX_VALUE
                        } else {
                            transmutableData.inDensity = Integer.MAX_VALUE
                            transmutableData.inTargetDensity = MathUtils.roundToInt(Integer.MAX_VALUE * newScale)
                        }
                    }
                } else {
                    transmutableData.inSampleSize = 1
                    transmutableData.inScaled = false
                }
            }


            // Decode the input stream.
            val decoded: Bitmap? = stream.use { source -> BitmapFactory.decodeStream(source.inputStream(), null, transmutableData) }

            // Rethrow an exception caught while reading the source.
            thrower.exception?.let { throw it }
            // A null result means the data was not a decodable image. checkNotNull then throws
            // IllegalStateException.
            bitmap = checkNotNull(decoded) { "BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the input source (e.g. network, disk, or memory) as it's not encoded as a valid image format." }
            // Tagging the bitmap with the display density keeps BitmapDrawable from rescaling it a
            // second time.
            bitmap.setDensity(context.resources.displayMetrics.densityDpi)

            // Rotate or flip the bitmap if required.
            if (flipped || rotation > 0) {
                val matrix = Matrix()
                // Flip and rotation both pivot on the bitmap's centre.
                val originalWidth = bitmap.width / 2f
                val originalHeight = bitmap.height / 2f
                if (flipped) {
                    matrix.postScale(-1f, 1f, originalWidth, originalHeight)
                }
                if (rotation > 0) {
                    matrix.postRotate(rotation.toFloat(), originalWidth, originalHeight)
                }

                // If the mapped bounds moved away from the origin, translate them back.
                val rotatedBounds = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
                matrix.mapRect(rotatedBounds)
                // Rotating about the centre moves a non-square bitmap off the origin. For 400x200
                // rotated 90°, the bounds become left 100, top -100, so the translate of (-100,
                // 100) puts the result back at (0, 0).
                if (rotatedBounds.left != 0f || rotatedBounds.top != 0f) {
                    matrix.postTranslate(-rotatedBounds.left, -rotatedBounds.top)
                }

                // Create the new bitmap.
                val rotatedBitmap: Bitmap = if (rotation == 90 || rotation == 270) {
                    // 90 or 270 degrees changes the shape of the bitmap.
                    Bitmap.createBitmap(bitmap.height, bitmap.width, bitmap.config ?: Bitmap.Config.ARGB_8888)
                } else {
                    Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config ?: Bitmap.Config.ARGB_8888)
                }
                Canvas(rotatedBitmap).drawBitmap(bitmap, matrix, BitmapPaint.paint)
                // The unrotated bitmap is recycled once drawn, so only the new bitmap escapes.
                bitmap.recycle()
                bitmap = rotatedBitmap
            }
            // The result is marked sampled when either subsampling or density scaling reduced or
            // changed the pixel size.
            val isSampled = transmutableData.inSampleSize > 1 || transmutableData.inScaled

            return DecodeResult(
                BitmapDrawable(context.resources, bitmap),
                isSampled
            )



        } else {
            // Decode the GIF.

            val drawer = (owner as GifDecodeRequest)

            val wrapDest = drawer.wrapSource

            val gHand  = drawer.source
            // Only when wrapSource is set is the source wrapped in GifDataSource and buffered
            // before Movie reads it.
            val source = if (wrapDest) {
                Preconditions.buffer(GifDataSource(gHand.source()))
            } else {
                gHand.source()
            }
            val movie: Movie? = source.use { Movie.decodeStream(it.inputStream()) }
            // A null Movie or one with a zero dimension throws IllegalStateException rather than
            // producing an empty drawable.
            check(movie != null && movie.width() > 0 && movie.height() > 0) { "Failed to decode GIF." }

            // Create the drawable.
            val config = if (movie.isOpaque && drawer.options.allowRgb565) {
                Bitmap.Config.RGB_565
            } else {
                // A HARDWARE config is never handed to GifDrawable; ARGB_8888 is used in its
                // place.
                drawer.options.config.let { c -> if (c == Bitmap.Config.HARDWARE) Bitmap.Config.ARGB_8888 else c }
            }
            val drawable = GifDrawable(
                movie,
                config,
                drawer.options.scale,
            )

            // Set the repeat count.
            val repeatCount = (drawer.options.parameters.value("coil#repeat_count") as Int?) ?: -1
            // An absent parameter gives -1. Values below -1 throw IllegalArgumentException.
            require(repeatCount >= -1) { "Invalid repeatCount: $repeatCount" }
            drawable.repeatCount = repeatCount

            val ki = drawer.options.parameters.value("coil#animation_start_callback") as (() -> Unit)?
            val mpPlayer = drawer.options.parameters.value("coil#animation_end_callback") as (() -> Unit)?

            // Register the animation callbacks.
            if (ki != null || mpPlayer != null) {

                val callback = AnimationCallbacks(ki, mpPlayer)
                drawable.animationCallbacks.add(callback)
            }

            // Configure the animated transformation.
            val t = drawer.options.parameters.value("coil#animated_transformation") as RoundedCornersAnimatedTransformation?
            val movieTransformation = t
            // The transformation is recorded once into a Picture at the movie's size. The opacity
            // it returns replaces the drawable's opacity.
            if (movieTransformation != null && drawable.movie.width() > 0 && drawable.movie.height() > 0) {
                val movieRecorderVariable = Picture()
                val movieCanvas = movieTransformation.transform(
                    movieRecorderVariable.beginRecording(drawable.movie.width(), drawable.movie.height())
                )
                movieRecorderVariable.endRecording()
                drawable.picture = movieRecorderVariable
                drawable.opacity = movieCanvas
                drawable.isPictureValid = true
            } else {
                // Without a transformation, any earlier picture is cleared and marked invalid so
                // it is not drawn.
                drawable.picture = null
                drawable.opacity = OpacityChange.UNCHANGED
                drawable.isPictureValid = false
            }
            drawable.invalidateSelf()

            // GIFs are always reported as not sampled.
            return DecodeResult(
                drawable,
                false,
            )


        }
    }
