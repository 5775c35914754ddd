/*
 * Key pairing a type parameter with erasure attributes, equal only when both parts are equal.
 */
package typeresolution

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.types.ErasureTypeAttributes

class EraseUpperBoundKey(val typeParameter: TypeParameterDescriptor, val typeAttr: ErasureTypeAttributes) {

    override fun equals(other: Any?): Boolean {
        if (other !is EraseUpperBoundKey) return false
        return other.typeParameter == typeParameter && other.typeAttr == typeAttr
    }

    override fun hashCode(): Int {
        val hash = typeParameter.hashCode()
        // Works out to typeAttr hash plus hash times 32: hashes 1 and 2 give 2 + 31 + 1 = 34, and
        // overflow wraps as Int.
        return typeAttr.hashCode() + hash * 31 + hash
    }

    override fun toString(): String =
        "DataToEraseUpperBound(typeParameter=$typeParameter, typeAttr=$typeAttr)"
}
