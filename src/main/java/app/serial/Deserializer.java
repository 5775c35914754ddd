/*
 * Turns data from a kotlinx.serialization Decoder into an object in the shape that getDescriptor
 * describes.
 */
package app.serial;

public interface Deserializer {
    kotlinx.serialization.descriptors.SerialDescriptor getDescriptor();
    Object deserialize(kotlinx.serialization.encoding.Decoder decoder);
}
