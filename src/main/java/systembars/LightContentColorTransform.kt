package systembars

import Q0.s_2
import androidx.compose.ui.graphics.a_2

/**
 * Composites [SystemBarsDefaults.scrimColor] over the given bar color so that dark icons stay visible.
 */
internal object LightContentColorTransform : (s_2) -> s_2 {
    /**
     * Blends the scrim over the bar color, e.g. opaque white becomes a light gray behind the
     * icons.
     */
    override fun invoke(color: s_2): s_2 =
        s_2(a_2.m(SystemBarsDefaults.scrimColor, color.a))
}
