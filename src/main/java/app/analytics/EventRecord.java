/*
 * An event with a name and a type code. params stays null unless the three-argument constructor
 * supplies it, and it can be replaced later.
 */
package app.analytics;

import java.util.Map;

public final class EventRecord {
    public final String name;
    public final int type;
    public Map params;

    public EventRecord(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public EventRecord(String name, Map params, int type) {
        this.name = name;
        this.params = params;
        this.type = type;
    }
}
