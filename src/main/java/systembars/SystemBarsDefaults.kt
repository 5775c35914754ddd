package systembars

import D1.m_2
import D1.o_2
import R0.e_2
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.view.Window
import androidx.compose.ui.graphics.a_2
import g1.b0_2
import y0.n_2
import y0.r_2

internal object SystemBarsDefaults {

    /**
     * Color of the scrim that is used when switching between light and dark content in the system
     * bars.
     */
    @JvmField
    val scrimColor: Long = a_2.b(0.0f, 0.0f, 0.0f, 0.3f, e_2.c)

    /**
     * Transform applied to a bar color when dark icons are requested on a bar that doesn't
     * already use the light appearance.
     */
    @JvmField
    val transformColorForLightContent: LightContentColorTransform = LightContentColorTransform

    /**
     * Remembers a [WindowSystemBarsController] for the window hosting the current view: the dialog's
     * window inside a dialog, otherwise the window of the enclosing activity.
     */
    @JvmStatic
    fun rememberSystemBarsController(composer: n_2): WindowSystemBarsController {
        val composerImpl = composer as r_2
        // Each group opened here is closed by a matching t(false) below; the count must stay
        // balanced.
        composerImpl.a0(-715745933)
        composerImpl.a0(1009281237)
        val localView = b0_2.f
        val parent = (composerImpl.m(localView) as View).parent
        // Inside a dialog the parent view supplies the dialog's own window, which takes precedence
        // over the activity's.
        var window: Window? = (parent as? o_2)?.let { (it as m_2).a }
        if (window == null) {
            // Walk the context chain until an Activity is found.
            var context: Context = (composerImpl.m(localView) as View).context
            // Stops at the first Activity; a context chain with no Activity leaves window null.
            while (true) {
                if (context is Activity) {
                    window = context.window
                    break
                } else if (context is ContextWrapper) {
                    context = context.baseContext
                } else {
                    break
                }
            }
        }
        composerImpl.t(false)
        val view = composerImpl.m(b0_2.f) as View
        composerImpl.a0(-1044852491)
        // Both keys are checked so a new view or window replaces the cached controller.
        val changed = composerImpl.g(view) or composerImpl.g(window)
        var remembered = composerImpl.P()
        // The sentinel marks an empty slot on first composition, forcing creation even when
        // nothing changed.
        if (changed || remembered === y0.m_2.a) {
            remembered = WindowSystemBarsController(view, window)
            composerImpl.m0(remembered)
        }
        val controller = remembered as WindowSystemBarsController
        composerImpl.t(false)
        composerImpl.t(false)
        return controller
    }
}
