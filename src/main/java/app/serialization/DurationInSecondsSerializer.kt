/*
 * Lets kotlinx.serialization read and write Duration values as a plain long.
 */
package app.serialization

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

// Stores a Duration as a whole number of seconds.
object DurationInSecondsSerializer : KSerializer<Duration> {
    /**
     * The LONG kind tells formats to expect a number.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("DurationInSeconds", PrimitiveKind.LONG)

    /**
     * A stored 90 decodes to 1m 30s.
     */
    override fun deserialize(decoder: Decoder): Duration =
        decoder.decodeLong().toDuration(DurationUnit.SECONDS)

    override fun serialize(encoder: Encoder, value: Duration) {
        // toLong drops fractional seconds, e.g. 1.9s is written as 1, so a round trip can lose
        // precision.
        encoder.encodeLong(value.toLong(DurationUnit.SECONDS))
    }
}
