/*
 * A stateless single-argument function object that returns the CallableDescriptor it receives
 * unchanged, for any caller expecting a Function1 mapper.
 */
package app.giftcard.scope

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor

object CallableIdentityLambda : Lambda<CallableDescriptor>(1.toInt()), Function1<CallableDescriptor, CallableDescriptor> {
    override fun invoke(it: CallableDescriptor): CallableDescriptor {
        return it
    }
}
