/*
 * NavController subclass adding only a Context-taking constructor.
 */
package app.ui2;

import android.content.Context;

public final class NavHostObserver extends NavController {
    public NavHostObserver(Context context) {
        super(context);
    }
}
