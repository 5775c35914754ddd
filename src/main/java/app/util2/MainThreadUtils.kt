package app.util2

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

/**
 * Creates an instance of Handler with the provided looper.
 * On API level 28 [Build.VERSION_CODES.P] and upper we use the [android.os.Handler.createAsync]
 * method to create an instance of asynchronous Handler; below that the asynchronous constructor
 * is tried first, falling back to a plain Handler when it is missing.
 */
object MainThreadUtils {

    const val INITIAL_VALUE: Int = 0

    @Volatile
    private var choreographer: Choreographer? = null


    @JvmStatic
    fun createMainHandler(looper: Looper): Handler {
        // createAsync is called through reflection, and any reflection failure propagates to the
        // caller.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Handler::class.java.getDeclaredMethod(
                "createAsync",
                Looper::class.java
            ).invoke(null, looper) as Handler
        }

        // On older versions the hidden constructor that takes an async flag may be missing; in
        // that case a plain synchronous Handler is returned.
        val constructor = try {
            Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.javaPrimitiveType
            )
        } catch (e: NoSuchMethodException) {
            return Handler(looper)
        }

        // The last argument true makes the handler asynchronous.
        return constructor!!.newInstance(looper, null, true)
    }

    /**
     * Wraps an asynchronous handler for the main looper; any failure leaves the result null.
     */
    init {
        // runCatching keeps a failure here from breaking the initialization of the object.
        val mainHandler = kotlin.runCatching {
            MainHandlerWrapper(
                createMainHandler(Looper.getMainLooper())
            )
        }

        val handler: MainThreadFactory? = mainHandler.getOrNull()
    }
}
