package reflect.bridge

import java.lang.reflect.ParameterizedType

object TypeArgumentsFunction : Function1<ParameterizedType, Any> {
    /**
     * Passes the type-argument array, one entry per type parameter, to f_2.q.
     */
    override fun invoke(p1: ParameterizedType): Any = kotlin.collections.f_2.q(p1.actualTypeArguments)
}
