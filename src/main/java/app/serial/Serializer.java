package app.serial;

/**
 * Writes a value to an Encoder, in the shape described by getDescriptor().
 */
public interface Serializer {
    descriptors.SerialDescriptor getDescriptor();
    void serialize(encoding.Encoder encoder, Object value);
}
