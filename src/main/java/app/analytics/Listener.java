/*
 * Callback receiving a named message with its origin, bundle parameters and millisecond timestamp.
 */
package app.analytics;

import android.os.Bundle;

public interface Listener {
    void onMessage(String origin, String name, Bundle params, long timestampMillis);
}
