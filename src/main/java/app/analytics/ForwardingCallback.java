/*
 * onEvent passes true, the result code, the error and the data, plus the stored name and items, to
 * sink.write. tag and extras are not forwarded, and every mode value leads to the same call.
 */
package app.analytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Forwards callback results, together with the stored name and items, to an {@link EventWriter}. */
public final class ForwardingCallback implements EventCallback {
    public final EventWriter sink;
    public final int mode;
    public final String name;
    public final List items;

    /**
     * items is stored by reference, so the caller's later changes to the list show up in what is
     * forwarded.
     */
    public ForwardingCallback(EventWriter sink, String name, ArrayList items, int mode) {
        this.mode = mode;
        this.name = name;
        this.items = items;
        this.sink = sink;
    }

    @Override
    public final void onEvent(String tag, int code, Throwable error, byte[] data, Map extras) {
        switch (this.mode) {
            case 0 -> {
                String n = this.name;
                List i = this.items;
                sink.write(true, code, error, data, n, i);
            }
            default -> {
                String n = this.name;
                List i = this.items;
                sink.write(true, code, error, data, n, i);
            }
        }
    }
}
