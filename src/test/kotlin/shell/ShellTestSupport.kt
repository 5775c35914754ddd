package shell

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.TimeUnit

/**
 * As orders.waitFor, but the main looper's clock moves on, so frames come while they are paused (the kept splash
 * screen needs ShadowChoreographer.setPaused(true)): a pending frame holds back the main thread's plain messages
 * (a background task's answer posted with a Handler) until it runs. At most 20 s.
 */
fun <T : Any> waitWithFrames(what: String, value: () -> T?): T {
    val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(20)
    while (System.nanoTime() < deadline) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        value()?.let { return it }
        Thread.sleep(20)
    }
    throw AssertionError("timed out waiting for $what")
}
