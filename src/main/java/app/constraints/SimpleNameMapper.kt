/*
 * Maps a controller to the simple name of its runtime class, not its declared type.
 */
package app.constraints

import controllers.ConstraintController

object SimpleNameMapper : (ConstraintController) -> String {
    override fun invoke(controller: ConstraintController): String {
        val simpleName = controller.javaClass.getSimpleName()
        return simpleName
    }
}
