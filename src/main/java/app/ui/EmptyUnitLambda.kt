/*
 * A shared no-argument callback that does nothing when invoked.
 */
package app.ui

import kotlin.jvm.internal.Lambda

object EmptyUnitLambda : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() { }
}
