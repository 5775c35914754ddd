package typecheck

import kotlin.reflect.jvm.internal.impl.resolve.calls.inference.CapturedTypeConstructor
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType

/**
 * Tests whether a type's constructor is a captured type constructor.
 */
object CapturedTypeCheck : Function1<UnwrappedType, Boolean> {
    /**
     * Checks only the outer constructor; a captured type nested inside type arguments gives false.
     */
    override fun invoke(type: UnwrappedType): Boolean {
        val constructor = type.constructor
        return constructor is CapturedTypeConstructor
    }
}
