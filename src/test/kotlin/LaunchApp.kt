import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import testsupport.AppTestRunner
import testsupport.TestApp
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import android.os.Looper
import java.io.File
import java.time.Duration

/**
 * The start command (see README): starts the app as a phone does, under Robolectric. The manifest's Application
 * starts (as testsupport.TestApp, which first starts the backend stand-in and points the dev-host settings at
 * it), then the launcher activity (or the one named by -Dlaunch.activity, with -Dlaunch.extras=k=v,...), then
 * each activity that a screen starts, following its Intent. Each screen reached is printed and saved as a PNG
 * (target/screenshots, or -Dlaunch.out). Not a test: surefire's *Test pattern skips it unless it is named with -Dtest.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi", application = TestApp::class)
class LaunchApp {

    @Test
    fun launch() {
        // Frames come when the clock is advanced, not on their own: the splash screen cancels each draw while it is
        // kept on screen (until the next screen replaces it), which would otherwise loop the looper for ever.
        ShadowChoreographer.setPaused(true)
        val app = RuntimeEnvironment.getApplication()
        val out = File(System.getProperty("launch.out") ?: "target/screenshots").apply { mkdirs() }
        val maxScreens = (System.getProperty("launch.max") ?: "8").toInt()

        var intent: Intent? = System.getProperty("launch.activity")?.let { name ->
            Intent(app, Class.forName(name)).apply {
                System.getProperty("launch.extras")?.split(',')?.filter { '=' in it }?.forEach {
                    putExtra(it.substringBefore('='), it.substringAfter('='))
                }
            }
        } ?: app.packageManager.getLaunchIntentForPackage(app.packageName)
        requireNotNull(intent) { "no launcher activity in the manifest" }

        var step = 0
        while (intent != null && step < maxScreens) {
            step++
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(intent.component!!.className) as Class<Activity>
            val controller: ActivityController<Activity> = Robolectric.buildActivity(cls, intent).setup()
            // Two seconds of frames, with time for the screen's network answers to come back
            repeat(100) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
                Thread.sleep(20)
            }
            val activity = controller.get()
            val png = File(out, "%02d-%s.png".format(step, cls.simpleName))
            save(activity, png)
            println("SCREEN $step: ${cls.name}${if (activity.isFinishing) " (finished)" else ""} -> $png")
            intent = shadowOf(app).nextStartedActivity
        }
        println("LAUNCHED: $step screen(s)")
    }

    private fun save(activity: Activity, file: File) {
        val root = activity.window.decorView
        if (root.width == 0 || root.height == 0) return
        val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        file.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
