/*
 * Supplies a new single-thread scheduled executor on each call.
 */
package app.replay

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

val SchedulerFactory: () -> ScheduledExecutorService = {
    Executors.newSingleThreadScheduledExecutor()
}
