/*
 * Wraps a simple type with given type attributes; replaceDelegate rewraps with the same
 * attributes, so swapping the underlying type never drops them.
 */
package typeresolution

import kotlin.reflect.jvm.internal.impl.types.DelegatingSimpleType
import kotlin.reflect.jvm.internal.impl.types.DelegatingSimpleTypeImpl
import kotlin.reflect.jvm.internal.impl.types.SimpleType
import kotlin.reflect.jvm.internal.impl.types.TypeAttributes

class AnnotatedDelegatingType(delegate: SimpleType, override val attributes: TypeAttributes) : DelegatingSimpleTypeImpl(delegate) {
    override fun replaceDelegate(delegate: SimpleType): DelegatingSimpleType = AnnotatedDelegatingType(delegate, attributes)
}
