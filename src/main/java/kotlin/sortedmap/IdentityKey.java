/*
 * Pairs a message with an int so the pair can key a hash map: two keys match only when they hold
 * the very same message object and equal numbers.
 */
package kotlin.sortedmap;

import kotlin.reflect.jvm.internal.impl.protobuf.MessageLite;

/**
 * Key made of a message compared by identity and a field number.
 */
public final class IdentityKey {
    public final Object message;
    public final int number;

    public IdentityKey(MessageLite messageLite, int number) {
        this.message = messageLite;
        this.number = number;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof IdentityKey)) {
            return false;
        }
        IdentityKey key = (IdentityKey) other;
        return this.message == key.message && this.number == key.number;
    }

    @Override
    public final int hashCode() {
        // The hash mixes the identity hash with the number, consistent with the == test in equals;
        // e.g. identity hash 2 and number 5 give 2 * 65535 + 5 = 131075, with int overflow
        // wrapping silently.
        return System.identityHashCode(this.message) * '\uffff' + this.number;
    }
}
