package logger

import android.util.Log

/** The log of the Melrerel push callbacks (MappNotificationReceiver): one debug line per payload. */
class VNodeHolder private constructor() {
    fun log(message: String) {
        Log.d("MappNotificationReceiver", message)
    }

    companion object {
        @JvmField
        val instance = VNodeHolder()
    }
}
