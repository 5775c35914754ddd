/*
 * A mutable name plus a raw list holding any objects.
 */
package app.ui2;

import java.util.ArrayList;

public final class EntryList {
    public final ArrayList entries = new ArrayList<>();
    public String name;

}
