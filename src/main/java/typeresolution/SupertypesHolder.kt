/*
 * Pairs all supertypes with the computed list, which starts as ErrorUtils.d.
 */
package typeresolution

import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.error.ErrorUtils

class SupertypesHolder(val allSupertypes: Collection<KotlinType>) {
    var supertypes: List<KotlinType> = listOf(ErrorUtils.d)
}
