package app.helpers

/** Angle helpers of the zoom screen's swipe detection. */
object ActivityCompanion {
    /** True when [angle] (degrees) lies in [init, end). */
    fun isInRange(angle: Double, init: Float, end: Float): Boolean = angle >= init && angle < end
}
