package app.listeners

import callbacks.ResultCallback
import io.sentry.Z0_2
import requests.PendingRequests
import requests.RequestResult

/**
 * Callback whose behaviour depends on [type]: 0 forwards the result to the wrapped callback,
 * 1 hands the result (or a fallback result) to the wrapped handler, and any other value
 * delivers it to the callbacks pending under the key held in [action].
 */
class ResultListener(
     var action: Any?,
    private val type: Int) :
    ResultCallback {
    constructor() : this(null, 0)

    override fun onResult(result: Any?) {
        when(type) {
            0 -> {
                // Type 0 throws IllegalStateException when no listener was supplied.
                checkNotNull(action) { "Listener is not set." }
                (action as ResultCallback).onResult(result)
            }
            1 -> deliverBarrier(result as RequestResult?)
            else -> deliverBarrier(result as RequestResult?)
        }
    }

    fun deliverBarrier(result: RequestResult?) {
        when (type) {
            // A null result is replaced by RequestResult(-3) so the handler always gets a value.
            1 -> (action as Z0_2).r(result ?: RequestResult(-3))
            else -> {
                val barrierId = action as String
                val listeners: ArrayList<ResultCallback>
                // The list is taken and removed under the lock, so each pending group is delivered
                // only once even if several listeners fire together.
                synchronized(PendingRequests.lock) {
                    @Suppress("UNCHECKED_CAST")
                    listeners = PendingRequests.callbacks[barrierId] as ArrayList<ResultCallback>?
                        ?: return
                    PendingRequests.callbacks.remove(barrierId)
                }
                // Callbacks run outside the lock, so they may register new pending requests
                // without deadlocking.
                for (i in listeners.indices) {
                    listeners[i].onResult(result)
                }
            }
        }
    }
}
