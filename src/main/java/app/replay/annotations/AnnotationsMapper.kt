/*
 * Exposes ListUtils3.asSequence over an Annotations value as a reusable Function1 object.
 */
package app.replay.annotations

import Xe.ListUtils3
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations

internal object AnnotationsMapper : Function1<Annotations, Any?> {
    override fun invoke(p1: Annotations): Any? = ListUtils3.asSequence(p1)
}
