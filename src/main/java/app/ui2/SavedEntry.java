/*
 * Pairs an int id with a Bundle of extras; fields are final.
 */
package app.ui2;

import android.os.Bundle;

public final class SavedEntry {
    public final int id;
    public final Bundle extras;

    public SavedEntry(int id, Bundle extras) {
        this.id = id;
        this.extras = extras;
    }
}
