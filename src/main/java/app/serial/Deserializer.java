package app.serial;

/**
 * Reads a value from a Decoder, in the shape described by getDescriptor().
 */
public interface Deserializer {
    descriptors.SerialDescriptor getDescriptor();
    Object deserialize(encoding.Decoder decoder);
}
