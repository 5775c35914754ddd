/*
 * A stateless single-argument function object that hands back the same SimpleFunctionDescriptor
 * reference it is given, wherever a Function1 mapper is required.
 */
package app.giftcard.scope

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor

object FunctionIdentityLambda : Lambda<SimpleFunctionDescriptor>(1.toInt()), Function1<SimpleFunctionDescriptor, SimpleFunctionDescriptor> {
    override fun invoke(it: SimpleFunctionDescriptor): SimpleFunctionDescriptor {
        return it
    }
}
