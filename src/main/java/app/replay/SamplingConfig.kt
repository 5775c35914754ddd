/*
 * Holds a sample rate converted to Double, plus an insertion-ordered property map.
 */
package app.replay

class SamplingConfig(sampleRate: Number) {

    val sampleRate: Double = sampleRate.toDouble()
    val properties: LinkedHashMap<String, Any> = LinkedHashMap()

}
