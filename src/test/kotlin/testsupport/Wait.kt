package testsupport

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.WindowManagerGlobal
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.TimeUnit

/**
 * Runs the main looper until [value] gives something (network answers come on background threads), for up to 20 s.
 * The looper's clock moves on as it waits, so frames come as on a phone: views measure and lay out and lists bind
 * their rows (also while frames are paused, as the kept splash screen needs with ShadowChoreographer.setPaused).
 * Robolectric's frames don't draw, so each shown window that changed is drawn here, as a phone's frame draws it.
 */
fun <T : Any> waitFor(what: String, value: () -> T?): T {
    val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(20)
    while (System.nanoTime() < deadline) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        drawWindows()
        value()?.let { return it }
        Thread.sleep(20)
    }
    throw AssertionError("timed out waiting for $what")
}

private fun drawWindows() {
    val windows = WindowManagerGlobal.getInstance()
    for (name in windows.viewRootNames) {
        val root = windows.getRootView(name) ?: continue
        if (root.isShown && root.isDirty && root.width > 0 && root.height > 0) {
            root.draw(Canvas(Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)))
        }
    }
}
