package com.melrerel.internal.persistence;

/**
 * Scrambles stored data so it is not readable as plain text, and restores it.
 */
public interface Obfuscator<T> {
    T obfuscate(T data);

    T deobfuscate(T obfuscatedData);
}
