/*
 * Session-replay view filter matching a view that is an ImageView, or whose ViewInfo resourceId
 * equals "Image"; a null ViewInfo with a non-image view fails.
 */
package app.replay.filters

import android.view.View
import android.widget.ImageView
import app.coroutines.ViewFilterCombo
import app.dom.ViewInfo
import com.amplitude.android.sessionreplay.filter.ViewFilter

internal object ImageViewFilter : ViewFilter {
    override fun matches(viewAttribute: ViewInfo?, view: View?): Boolean {
        return view is ImageView || viewAttribute?.resourceId == "Image"
    }

    override fun or(other: ViewFilter): ViewFilter {
        return ViewFilterCombo(this, other)
    }
}
