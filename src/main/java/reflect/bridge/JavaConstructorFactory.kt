/*
 * Wraps a reflection Constructor in a ReflectJavaConstructor, as a function value usable in
 * mapping calls.
 */
package reflect.bridge

import java.lang.reflect.Constructor
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaConstructor

object JavaConstructorFactory : Function1<Constructor<*>, ReflectJavaConstructor> {
    override fun invoke(p1: Constructor<*>): ReflectJavaConstructor = ReflectJavaConstructor(p1)
}
