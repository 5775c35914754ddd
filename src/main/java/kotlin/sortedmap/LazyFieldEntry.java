/*
 * Wraps another map entry whose value is a LazyField, passing the key through unchanged and
 * routing reads and writes of the value through that LazyField. The wrapped entry lives in the
 * public field entry, which must be set before any method is called or each call throws
 * NullPointerException.
 */
package kotlin.sortedmap;

import java.util.Map;

import kotlin.reflect.jvm.internal.impl.protobuf.LazyField;
import kotlin.reflect.jvm.internal.impl.protobuf.LazyFieldLite;
import kotlin.reflect.jvm.internal.impl.protobuf.MessageLite;

/**
 * Map entry whose value is held in a {@link LazyField}.
 */
public final class LazyFieldEntry implements Map.Entry {
    public Map.Entry entry;

    @Override
    public final Object getKey() {
        return this.entry.getKey();
    }

    @Override
    public final Object getValue() {
        // The cast throws ClassCastException if the wrapped value is not a LazyField; a null value
        // yields null instead of calling a().
        LazyField lazyField = (LazyField) this.entry.getValue();
        return lazyField == null ? null :
                lazyField.a();
    }

    @Override
    public final Object setValue(Object obj) {
        // Only MessageLite values are accepted; the message is stored in b, a is set to true, and
        // the previous b is returned rather than the LazyField itself.
        if (obj instanceof MessageLite) {
            LazyFieldLite lazyField = (LazyField) this.entry.getValue();
            MessageLite message = (MessageLite) obj;
            MessageLite previous = lazyField.b;
            lazyField.b = message;
            lazyField.a = true;
            return previous;
        } else throw new IllegalArgumentException(
                "LazyField now only used for MessageSet, "
                        + "and the value of MessageSet must be an instance of MessageLite");
    }
}
