/*
 * Writes an object to a kotlinx.serialization Encoder in the shape that getDescriptor describes.
 */
package app.serial;

public interface Serializer {
    kotlinx.serialization.descriptors.SerialDescriptor getDescriptor();
    void serialize(kotlinx.serialization.encoding.Encoder encoder, Object value);
}
