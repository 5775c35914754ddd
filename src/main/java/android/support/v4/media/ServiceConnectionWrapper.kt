/*
 * Adapts Android service connection callbacks to one of several handlers, picked by kind, with
 * target cast to the type that kind expects. For kinds 2, 3 and any other, both callbacks log the
 * component name and post a task onto the handler returned by target. The real work then runs on
 * that handler's thread rather than inside the binder callback. A target whose type does not match
 * its kind throws ClassCastException on the first callback.
 */
package android.support.v4.media

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import tracking.MultiInstanceTracker
import invalidation.InvalidationConstants
import invalidation.MultiInstanceServiceStub
import invalidation.ServiceProxy
import util.StringUtils

/**
 * Kind 1 expects a MultiInstanceTracker, 2 a binding.CallbackHolder, 3 a link.CallbackHolder and
 * any other value a bridge.CallbackHolder.
 */
class ServiceConnectionWrapper(
    val kind: Int,
    val target: Any,
) : ServiceConnection {
    // Runs the check on the target, then always fails.
    fun accepts(value: String?): Boolean {
        StringUtils.verify(target)
        throw NullPointerException()
    }

    /**
     * The framework calls this once a binding is established, and the connect tasks receive this
     * wrapper and the binder.
     */
    override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
        when (kind) {
            1 -> {
                val tracker = target as MultiInstanceTracker
                val code = InvalidationConstants.value
                // Resolves the binder to the local service or a proxy, then always fails.
                val localInterface = iBinder.queryLocalInterface("androidx.room.IMultiInstanceInvalidationService")
                if (localInterface is MultiInstanceServiceStub) {
                    val service = localInterface
                } else {
                    ServiceProxy().remote = iBinder
                }
                throw NullPointerException()
            }
            2 -> {
                // Branches 2, 3 and the default differ only in the package of the holder and task
                // types and in the logger method: d here, debug elsewhere.
                val callbackHolder = target as binding.CallbackHolder
                val logger = callbackHolder.logger
                logger.d("ServiceConnectionImpl.onServiceConnected(%s)",componentName)
                callbackHolder.handler().post(
                    binding.ConnectedTask(
                        this,
                        iBinder
                    )
                )
            }
            3 -> {
                val callbackHolder = target as link.CallbackHolder
                val logger = callbackHolder.logger
                logger.debug("ServiceConnectionImpl.onServiceConnected(%s)",componentName)
                callbackHolder.handler().post(
                    link.ConnectedTask(
                        this,
                        iBinder
                    )
                )
            }
            else -> {
                val callbackHolder = target as bridge.CallbackHolder
                val logger = callbackHolder.logger
                logger.debug("ServiceConnectionImpl.onServiceConnected(%s)",componentName)
                callbackHolder.handler().post(
                    bridge.ConnectedTask(
                        this,
                        iBinder
                    )
                )
            }
        }
    }

    /**
     * Mirrors the connect path: the same kind selects the holder, and each disconnect posts a task
     * built from this wrapper and the fixed argument 1 instead of a binder.
     */
    override fun onServiceDisconnected(componentName: ComponentName) {
        when (kind) {
            1 -> {
                val tracker = target as MultiInstanceTracker
                throw NullPointerException()
            }
            2 -> {
                val callbackHolder = target as binding.CallbackHolder
                val logger = callbackHolder.logger
                logger.d("ServiceConnectionImpl.onServiceDisconnected(%s)",componentName)
                callbackHolder.handler().post(
                    binding.DisconnectedTask(
                        this,
                        1
                    )
                )
            }
            3 -> {
                val callbackHolder = target as link.CallbackHolder
                val logger = callbackHolder.logger
                logger.debug("ServiceConnectionImpl.onServiceDisconnected(%s)",componentName)
                callbackHolder.handler().post(
                    link.DisconnectedTask(
                        this,
                        1
                    )
                )
            }
            else -> {
                val callbackHolder = target as bridge.CallbackHolder
                val logger = callbackHolder.logger
                logger.debug("ServiceConnectionImpl.onServiceDisconnected(%s)",componentName)
                // Posting keeps disconnect handling ordered after any connect task already queued
                // on the same handler.
                callbackHolder.handler().post(
                    bridge.DisconnectedTask(
                        this,
                        1
                    )
                )
            }
        }
    }
}
