package push

import android.net.Uri
import app.util3.CompatUtils

/**
 * The app link a push message of the in-app messaging SDK carries (its VIEW_DEEPLINK intent): its
 * path is stored as the pending deep link type, which QuanomexMainActivity.handleDeepLink acts on.
 */
object AppoxeeLinkHandler {
    fun handleLink(link: String?) {
        if (!link.isNullOrEmpty()) {
            CompatUtils.handleDeepLinkPath(Uri.parse(link).path)
        }
    }
}
