/*
 * Holds the window and a V0_2 built from the view and the window, leaving controller null when
 * there is no window.
 */
package systembars

import android.view.View
import android.view.Window
import c2.V0_2

internal class WindowSystemBarsController(
    view: View,
    val window: Window?,
) : SystemBarsStyler {

    val controller: V0_2? = if (window != null) {
        V0_2(view, window)
    } else {
        null
    }
}
