package common

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import launcher.CoroutineLauncher
import kotlin.coroutines.CoroutineContext
import android.util.Base64
import android.widget.TextView

/**
 * Helpers of the gift card buy form: the sender greeting shown on the form, and the message as the
 * basket request carries it (Base64 of its UTF-8 text, which keeps emoji and line breaks intact).
 */
object AppUtils {

    /** Shows the greeting the card is signed with; without a user name nothing is shown. */
    fun setGreeting(activity: Activity, view: TextView, greeting: String, userName: String) {
        view.text = if (userName.isEmpty() || userName == "null") "" else greeting
    }

    /** The encoded message of a basket item; null for no message. */
    fun formatMessage(message: String?): String? =
        message?.let { Base64.encodeToString(it.toByteArray(Charsets.UTF_8), Base64.DEFAULT) }

    /** Opens the link in the browser (or the app that handles it). */
    fun openLink(context: Context, url: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /** Starts a click's request job (ClickActionListener): CoroutineLauncher.launch under this name. */
    fun launchJob(
        scope: CoroutineScope, context: CoroutineContext?, start: CoroutineStart?,
        block: suspend CoroutineScope.() -> Unit, mask: Int
    ): Job = CoroutineLauncher.launch(scope, context, start, block, mask)
}
