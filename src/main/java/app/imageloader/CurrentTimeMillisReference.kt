/*
 * Supplies the system wall-clock time in milliseconds as a callable function.
 */
package app.imageloader

object CurrentTimeMillisReference : Function0<Long> {
    override fun invoke(): Long {
        return System.currentTimeMillis()
    }
}
