/*
 * Table for switching on an AppsFlyer DeepLinkResult.Status, indexed by ordinal: FOUND maps to
 * case 1, NOT_FOUND to case 2, and any other status stays 0.
 */
package app.callbacks;

import com.appsflyer.deeplink.DeepLinkResult;

public abstract class DeepLinkStatusSwitchMap {
    public static final int[] $SwitchMap$com$appsflyer$deeplink$DeepLinkResult$Status;

    // Maps each DeepLinkResult.Status ordinal to its switch case label
    static {
        int[] statusCases = new int[DeepLinkResult.Status.values().length];
        try {
            // The catch lets the class still load if the library lacks this constant at run time;
            // its slot then stays 0.
            statusCases[DeepLinkResult.Status.FOUND.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            statusCases[DeepLinkResult.Status.NOT_FOUND.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$appsflyer$deeplink$DeepLinkResult$Status = statusCases;
    }
}
