package app.web

import android.content.Context
import common.AppUtils

/** Opens the page in the browser (the gift card links). */
fun openUrl(context: Context, url: String) = AppUtils.openLink(context, url)
