/*
 * Holds throttling state: a main-thread Handler, a 100 ms interval stored in nanoseconds, a
 * pending flag and the last timestamp.
 */
package ui.window

import android.os.Handler
import android.os.Looper
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

class ThrottleTimer {
    val handler: Handler = Handler(Looper.getMainLooper())
    val intervalNanos: Long = TimeUnit.MILLISECONDS.toNanos(100L)
    val pending: AtomicBoolean = AtomicBoolean(false)
    var lastTimestamp: Long = 0
}
