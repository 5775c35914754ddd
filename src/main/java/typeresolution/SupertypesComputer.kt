/*
 * Supplies the callbacks used while computing supertypes. The recompute kind calls j().a with the
 * constructor, the holder's supertypes and two new instances of this class as the neighbour and
 * loop callbacks. If nothing comes back it falls back to h(), and it stores the result of l in
 * holder.supertypes.
 */
package typeresolution

import kotlin.reflect.jvm.internal.impl.types.AbstractTypeConstructor
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor

/**
 * Supertype callbacks of an [AbstractTypeConstructor]: [NEIGHBOURS] lists the neighbours of a type
 * constructor in the supertype graph, [LOOP_REPORT] reports a supertype loop, and any other kind
 * recomputes the supertypes of a [SupertypesHolder] without cycles.
 */
class SupertypesComputer(val constructor: AbstractTypeConstructor, val kind: Int) : (Any?) -> Any {

    override fun invoke(arg: Any?): Any {
        when (kind) {
            NEIGHBOURS -> {
                val typeConstructor = arg as TypeConstructor
                val abstractConstructor = typeConstructor as? AbstractTypeConstructor
                return if (abstractConstructor != null) {
                    // For abstract constructors the neighbours are i(false) followed by the
                    // supertypes in b's holder; if b yields anything but a SupertypesHolder, the
                    // cast throws.
                    val allSupertypes = (abstractConstructor.b.invoke() as SupertypesHolder).allSupertypes
                    abstractConstructor.i(false) + allSupertypes
                } else {
                    typeConstructor.supertypes
                }
            }
            LOOP_REPORT -> {
                constructor.n(arg as KotlinType)
                // Returns Unit because the callback type must return Any.
                return Unit
            }
            else -> {
                val holder = arg as SupertypesHolder
                var supertypes: Collection<KotlinType> = constructor.j().a(
                    constructor,
                    holder.allSupertypes,
                    SupertypesComputer(constructor, NEIGHBOURS),
                    SupertypesComputer(constructor, LOOP_REPORT)
                )
                // An empty result becomes a single-entry list from h(), or stays empty when h()
                // returns null.
                if (supertypes.isEmpty()) {
                    supertypes = constructor.h()?.let { listOf(it) } ?: emptyList()
                }
                // A List is passed on as it is; any other collection is copied with toList first.
                holder.supertypes = constructor.l(supertypes as? List<KotlinType> ?: supertypes.toList())
                return Unit
            }
        }
    }

    companion object {
        /**
         * Kinds 2 and 3 are reserved, so any other value, such as 0, selects the recompute branch.
         */
        const val NEIGHBOURS = 2
        const val LOOP_REPORT = 3
    }
}
