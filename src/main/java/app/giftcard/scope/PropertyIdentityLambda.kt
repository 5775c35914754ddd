/*
 * A shared single-argument function object that returns the PropertyDescriptor passed in as the
 * same reference, for callers that take a Function1 mapper.
 */
package app.giftcard.scope

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor

object PropertyIdentityLambda : Lambda<PropertyDescriptor>(1.toInt()), Function1<PropertyDescriptor, PropertyDescriptor> {
    override fun invoke(it: PropertyDescriptor): PropertyDescriptor {
        return it
    }
}
