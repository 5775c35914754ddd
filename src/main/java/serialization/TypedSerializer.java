/*
 * Serializer contract that also returns, as arrays, the serializers for its children and for its
 * type parameters.
 */
package serialization;

import app.serial.ValueSerializer;

public interface TypedSerializer extends ValueSerializer {

    ValueSerializer[] childSerializers();

    ValueSerializer[] typeParametersSerializers();
}
