package com.melrerel.internal.persistence;

/**
 * Turns objects into their stored form and back; failures give null.
 */
public interface Serializer<T> {
    <O> O deSerialize(T serializedObject, Class<O> clazz);

    T serialize(Object object);
}
