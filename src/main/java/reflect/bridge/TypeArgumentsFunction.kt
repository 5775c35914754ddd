package reflect.bridge

import java.lang.reflect.ParameterizedType

object TypeArgumentsFunction : Function1<ParameterizedType, Any> {
    /**
     * Returns the type arguments as a list, one entry per type parameter.
     */
    override fun invoke(p1: ParameterizedType): Any = p1.actualTypeArguments.toList()
}
