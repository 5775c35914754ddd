/*
 * Lazily formats a number into a log line chosen by kind; any kind other than 0 or 1 reports an
 * event size.
 */
package app.replay

class LogMessage(val value:Long, val kind:Int) : () -> Any {
    override fun invoke(): Any   =
         when(kind) {
            0 -> "snapshot complete ($value ms)"
            1 -> "Processing latency: $value ms"
            else -> "Adding event. size=$value"
        }

}
