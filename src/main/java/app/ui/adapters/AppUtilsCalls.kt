package app.ui.adapters

import android.content.Context
import app.ui.TextHelpers
import common.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import launcher.CoroutineLauncher
import kotlin.coroutines.CoroutineContext

// What ClickActionListener calls on AppUtils: opening a link in the browser and starting a
// request's coroutine (CoroutineLauncher.launch, the job the repositories keep).
fun AppUtils.openLink(context: Context, url: String?) = TextHelpers.openInChrome(context, url)

fun AppUtils.launchJob(
    scope: CoroutineScope,
    context: CoroutineContext?,
    start: CoroutineStart?,
    block: suspend CoroutineScope.() -> Unit,
    mask: Int,
): Job = CoroutineLauncher.launch(scope, context, start, block, mask)
