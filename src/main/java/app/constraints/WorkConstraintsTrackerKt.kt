/*
 * Starts a ConstraintsCollector run in a new scope whose context combines a fresh job with the
 * given dispatcher. It returns that same job, the one held in the scope's context, to the caller.
 */
package app.constraints

import kotlinx.coroutines.CoroutineScope
import concurrency.CoroutineDispatcher
import concurrency.Job
import holders.ButtonViewHolder
import launcher.CoroutineLauncher
import logging.Logger
import model.ParentState

@JvmField
val TAG: String = Logger.tagWithPrefix("WorkConstraintsTracker")

fun launchConstraintsTracker(
    trackers: ButtonViewHolder,
    spec: ParentState,
    dispatcher: CoroutineDispatcher,
    listener: AddOrEditAddressContinuation
): Job {
    val job = com.bumptech.glide.e_2.g()
    // The job and the dispatcher share one context, so the launched block runs on this dispatcher
    // under this job.
    val context = job + dispatcher
    val scope = CoroutineScope(context)
    CoroutineLauncher.launch(scope, null, null, {
        ConstraintsCollector(
            trackers = trackers,
            spec = spec,
            listener = listener
        ).run()
    }, 3)
    return job
}
