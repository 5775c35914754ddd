/*
 * Session-replay view filter whose matches returns true for any input, nulls included; or wraps it
 * with another filter in ViewFilterCombo.
 */
package app.replay.filters

import android.view.View
import app.coroutines.ViewFilterCombo
import app.dom.ViewInfo
import com.amplitude.android.sessionreplay.filter.ViewFilter

internal object AcceptAllViewFilter : ViewFilter {
    override fun matches(viewAttribute: ViewInfo?, view: View?): Boolean = true

    override fun or(other: ViewFilter): ViewFilter {
        return ViewFilterCombo(this, other)
    }
}
