/*
 * Wraps a simple type and overrides only its nullability flag.
 */
package typeresolution

import kotlin.reflect.jvm.internal.impl.types.DelegatingSimpleType
import kotlin.reflect.jvm.internal.impl.types.DelegatingSimpleTypeImpl
import kotlin.reflect.jvm.internal.impl.types.SimpleType

// kind 0 marks the delegate as not nullable, any other kind as nullable
class NullableDelegatingType(delegate: SimpleType, val kind: Int) : DelegatingSimpleTypeImpl(delegate) {
    override val isMarkedNullable: Boolean get() = when (kind) {
        0 -> false
        else -> true
    }
    /**
     * Any nonzero kind is rewrapped as 1, so the nullability survives when the delegate is
     * replaced.
     */
    override fun replaceDelegate(delegate: SimpleType): DelegatingSimpleType = when (kind) {
        0 -> NullableDelegatingType(delegate, 0)
        else -> NullableDelegatingType(delegate, 1)
    }
}
