/*
 * Applies a color and an icon appearance to the status bar or navigation bar of a
 * WindowSystemBarsController's window. Each method passes the dark-appearance flag to the
 * controller when one exists. It then sets the bar color, compositing the scrim over it when dark
 * icons are requested and either no controller exists or the controller's check returns false.
 */
package systembars

import Q0.s_2
import android.os.Build
import androidx.compose.ui.graphics.a_2

internal interface SystemBarsStyler {

    companion object {

        @JvmStatic
        fun applyStatusBarColor(styler: SystemBarsStyler, color: Long, darkAppearanceStatusBars: Boolean) {
            val transformColorForLightContent = SystemBarsDefaults.transformColorForLightContent
            // Any styler that isn't a WindowSystemBarsController throws ClassCastException here.
            val barsController = styler as WindowSystemBarsController
            val controller = barsController.controller
            if (controller != null) {
                controller.a.L(darkAppearanceStatusBars)
            }

            // Dark icons on a bar that doesn't already use the light appearance get the scrimmed color.
            barsController.window?.statusBarColor = a_2.z(
                if (darkAppearanceStatusBars && (controller == null || !controller.a.E())) {
                    // With no controller, a dark-appearance request always takes the scrimmed
                    // color.
                    transformColorForLightContent(s_2(color)).a
                } else {
                    color
                }
            )
        }

        @JvmStatic
        fun applyNavigationBarColor(styler: SystemBarsStyler, color: Long, darkAppearanceNavBars: Boolean) {
            val transformColorForLightContent = SystemBarsDefaults.transformColorForLightContent
            val barsController = styler as WindowSystemBarsController
            val controller = barsController.controller
            if (controller != null) {
                controller.a.K(darkAppearanceNavBars)
            }
            val window = barsController.window
            // isNavigationBarContrastEnforced exists only from API 29, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                window?.isNavigationBarContrastEnforced = true
            }

            // A null window makes the color assignment a no-op.
            window?.navigationBarColor = a_2.z(
                if (darkAppearanceNavBars && (controller == null || !controller.a.D())) {
                    transformColorForLightContent(s_2(color)).a
                } else {
                    color
                }
            )
        }
    }
}
