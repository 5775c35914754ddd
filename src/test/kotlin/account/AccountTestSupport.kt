package account

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import eu.garlatra.customer.R
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** Runs the main looper until [value] gives something (requests answer on IO threads), at most 20 s. */
fun <T : Any> waitFor(what: String, value: () -> T?): T {
    val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(20)
    while (System.nanoTime() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        value()?.let { return it }
        Thread.sleep(20)
    }
    throw AssertionError("timed out waiting for $what")
}

/** The text of the error snackbar the screen shows (BaseActivity.showErrorMessage), once it is shown. */
fun snackbarText(activity: Activity): String = waitFor("the error snackbar") {
    activity.window.decorView.findViewById<TextView>(R.id.snack_bar_message)?.text?.toString()
}
