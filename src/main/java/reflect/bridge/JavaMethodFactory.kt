/*
 * Wraps a reflection Method in a ReflectJavaMethod, usable as a function value.
 */
package reflect.bridge

import java.lang.reflect.Method
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaMethod

object JavaMethodFactory : Function1<Method, ReflectJavaMethod> {
    override fun invoke(p1: Method): ReflectJavaMethod = ReflectJavaMethod(p1)
}
