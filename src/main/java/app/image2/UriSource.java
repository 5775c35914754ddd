/*
 * Wraps a single Uri in a final field, with no behavior of its own.
 */
package app.image2;

import android.net.Uri;

public final class UriSource {
    public final Uri uri;

    public UriSource(Uri uri) {
        this.uri = uri;
    }
}
