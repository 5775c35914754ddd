/*
 * Renders any KotlinType through its own toString, adding no formatting.
 */
package typeresolution

import kotlin.reflect.jvm.internal.impl.types.KotlinType

val typeToString: (KotlinType) -> String = { it.toString() }
