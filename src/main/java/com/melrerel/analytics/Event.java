/*
 * Immutable analytics record: the constructor fixes a name, a read-only attribute map, the
 * creation time in epoch milliseconds and a random UUID. That UUID is the identity used by equals
 * and the network id returned by getId.
 */
package com.melrerel.analytics;

import com.melrerel.internal.network.Networkable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Event implements Networkable {

    public final String name;
    public final Map<String, String> attributes;
    public final long time;
    private final String eventId;


    /**
     * Create an analytic Event
     *
     * @param name        of the event
     * @param attributes (can be null)
     */
    public Event(String name, Map<String, String> attributes) {
        this.name = name;
        // A null map becomes an empty one, so attributes is never null; the wrapper blocks writes
        // through this field but still shows later changes made to the caller's map.
        this.attributes = Collections.unmodifiableMap( attributes != null ? attributes
                : new HashMap<String, String>() );
        time = System.currentTimeMillis();
        eventId = UUID.randomUUID().toString();
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o == this) {
            return true;
        } else if (o instanceof Event) {
            // Equality rests on eventId alone, so two events with the same name, attributes and
            // time are still unequal because each gets its own UUID.
            return eventId.equals(((Event) o).eventId);
        }
        return false;
    }

    @Override
    public String getId() {
        return eventId;
    }

    @Override
    public int hashCode() {
        // The hash mixes all four fields with the usual 31 multiplier; the time step folds the
        // 64-bit value into 32 bits by XORing its high and low halves.
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (attributes != null ? attributes.hashCode() : 0);
        result = 31 * result + (int) (time ^ (time >>> 32));
        result = 31 * result + (eventId != null ? eventId.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Event{" +
                "name='" + name + '\'' +
                ", attributes=" + attributes +
                ", time=" + time +
                ", eventId='" + eventId + '\'' +
                '}';
    }
}
