/*
 * A function object whose kind picks its job: kind 1 passes a touch event through a chain of
 * TouchEventInterceptor callbacks and finally to the wrapped window callback, and any other kind
 * forwards a descriptor pair to an OverridingStrategy.
 */
package app.replay3

import android.view.MotionEvent
import app.replay.core.Consumed
import app.replay.core.NotConsumed
import app.replay.core.TouchEventInterceptor
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.OverridingStrategy

class TouchDispatchFunction(
    val kind: Int,
    val target: Any?,
    val  argument: Any?
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            1 -> {
                val event = p1 as MotionEvent
                val iterator = argument as Iterator<*>
                // pass the event to the next interceptor, or to the window once all have run
                if (iterator.hasNext()) {
                    val callback = iterator.next() as TouchEventInterceptor
                    // The interceptor gets this same object as its continuation, so calling it
                    // advances the shared iterator; once the iterator is exhausted, every later
                    // call goes straight to the delegate.
                    callback.intercept(event, this)
                } else {
                    val v = (target as WindowDelegateCallback).delegate.dispatchTouchEvent(event)
                    if (v) {
                        Consumed
                    } else {
                      NotConsumed
                    }
                }
            }
            else -> {
                val descriptor = p1 as CallableMemberDescriptor
                (target as OverridingStrategy).b(argument as CallableMemberDescriptor, descriptor)
                Unit
            }
        }
    }
}
