/*
 * Wraps a reflection Field in a ReflectJavaField, usable as a function value.
 */
package reflect.bridge

import java.lang.reflect.Field
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaField

object JavaFieldFactory : Function1<Field, ReflectJavaField> {
    override fun invoke(p1: Field): ReflectJavaField = ReflectJavaField(p1)
}
