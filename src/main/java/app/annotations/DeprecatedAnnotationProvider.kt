/*
 * Returns, on each call, a new one-entry map that pairs JavaAnnotationMapper.b with the string
 * value "Deprecated in Java"; DEPRECATED is a shared instance.
 */
package app.annotations

import kotlin.reflect.jvm.internal.impl.load.java.components.JavaAnnotationMapper
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.constants.StringValue

class DeprecatedAnnotationProvider : () -> Map<Name, StringValue> {

    override fun invoke(): Map<Name, StringValue> {
        return mapOf(JavaAnnotationMapper.b to StringValue("Deprecated in Java"))
    }

    companion object {
        @JvmField
        val DEPRECATED = DeprecatedAnnotationProvider()
    }
}
