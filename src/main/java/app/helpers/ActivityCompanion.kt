package app.helpers

object ActivityCompanion {
    /** Whether the angle (degrees) lies in [init, end). */
    @JvmStatic
    fun isInRange(angle: Double, init: Float, end: Float): Boolean = angle >= init && angle < end
}
