/*
 * Joins Serializer and Deserializer, so one implementation both writes and reads values.
 */
package app.serial;

public interface ValueSerializer extends Serializer, Deserializer {
}
