/*
 * Builds, on demand, a list of function descriptors from the enum static scope's b value, choosing
 * between two fixed lists by the index given at construction.
 */
package app.giftcard.scope

import util.ListUtils
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorFactory
import kotlin.reflect.jvm.internal.impl.resolve.scopes.StaticScopeForKotlinEnum

/**
 * A no-argument function object whose index is fixed per instance, so each instance always
 * produces the same kind of list.
 */
class DescriptorsProvider(val scope: StaticScopeForKotlinEnum, val index: Int) : Lambda<List<*>>(0.toInt()), Function0<List<*>> {
    // Index 0 yields the two generated functions, anything else the optional generated member
    override fun invoke(): List<*> {
        when (index) {
            // The list holds the results of DescriptorFactory.f and DescriptorFactory.g, in that
            // order, both built from scope.b.
            0 -> return ListUtils.listOfArray(arrayOf<SimpleFunctionDescriptor>(
                    DescriptorFactory.f(scope.b),
                    DescriptorFactory.g(scope.b)
            ))
            else -> return if (scope.c)
                // When scope.c is true the list holds the single result of DescriptorFactory.e;
                // otherwise it is empty, so this branch yields zero or one element.
                ListUtils.listOfElement(DescriptorFactory.e(scope.b))
            else
                emptyList()
        }
    }
}
