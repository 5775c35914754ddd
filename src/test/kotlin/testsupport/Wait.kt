package testsupport

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.TimeUnit

/**
 * Runs the main looper until [value] gives something (network answers come on background threads), for up to 20 s.
 * The looper's clock moves on as it waits, so frames come as on a phone: views measure, lay out and draw, and lists
 * bind their rows (also while frames are paused, as the kept splash screen needs with ShadowChoreographer.setPaused).
 */
fun <T : Any> waitFor(what: String, value: () -> T?): T {
    val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(20)
    while (System.nanoTime() < deadline) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        value()?.let { return it }
        Thread.sleep(20)
    }
    throw AssertionError("timed out waiting for $what")
}
