/*
 * Converts a class's simple name to a Name, or returns null when that name isn't a valid
 * identifier.
 */
package reflect.bridge

import kotlin.reflect.jvm.internal.impl.name.Name

object ClassSimpleNameToName : Function1<Class<*>, Name?> {
    override fun invoke(p1: Class<*>): Name? {
        val simpleName = p1.simpleName
        return if (Name.isValidIdentifier(simpleName)) Name.i(simpleName) else null
    }
}
