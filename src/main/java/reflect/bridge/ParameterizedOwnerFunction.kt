/*
 * Returns a parameterized type's owner when that owner is itself parameterized. Otherwise, for
 * example for top-level types, it returns null.
 */
package reflect.bridge

import java.lang.reflect.ParameterizedType

object ParameterizedOwnerFunction : Function1<ParameterizedType, ParameterizedType?> {
    override fun invoke(p1: ParameterizedType): ParameterizedType? {
        val ownerType = p1.ownerType
        return if (ownerType is ParameterizedType) ownerType else null
    }
}
