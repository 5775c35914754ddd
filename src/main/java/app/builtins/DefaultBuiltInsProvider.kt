/*
 * Supplies DefaultBuiltIns as a zero-argument function: each invoke reads the value held in
 * DefaultBuiltIns.h and casts it, and instance is the shared arity-0 object.
 */
package app.builtins

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import kotlin.reflect.jvm.internal.impl.builtins.DefaultBuiltIns

class DefaultBuiltInsProvider(arity: Int) : Lambda<DefaultBuiltIns>(arity), Function0<DefaultBuiltIns> {

    override fun invoke(): DefaultBuiltIns {
        return DefaultBuiltIns.h.value as DefaultBuiltIns
    }

    companion object {
        @JvmField
        val instance = DefaultBuiltInsProvider(0)
    }
}
