/*
 * Callback contract that passes an event's origin, name and parameter Bundle on to one receiver.
 */
package app.analytics;

import android.os.Bundle;

public interface EventListener2 {

    void deliverEvent(String origin, String name, Bundle params);

}
