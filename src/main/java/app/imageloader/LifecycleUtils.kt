/*
 * Suspends a coroutine until a lifecycle reaches at least STARTED, and returns at once if it
 * already has.
 */
package app.imageloader

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver

import kotlinx.coroutines.suspendCancellableCoroutine

import kotlin.jvm.internal.Ref

object LifecycleUtils {
    suspend fun awaitStarted(lifecycleOwner: Lifecycle) {
        if (lifecycleOwner.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            return
        } else {
            val observerRef = Ref.ObjectRef<LifecycleObserver?>()
            // The finally block removes the observer whether the wait resumed, failed or was
            // cancelled; the ref stays null if the observer was never created.
            try {
                suspendCancellableCoroutine<Unit> { continuation ->
                    val observer =
                        LifecycleObserverImpl(
                            continuation = continuation,
                        )
                    observerRef.element = observer
                    lifecycleOwner.addObserver(observer)
                }
            } finally {
                observerRef.element?.also { observer ->
                    lifecycleOwner.removeObserver(observer)
                }
            }
        }
    }
}
