/*
 * Returns a view's Kotlin simple class name, "unknown" when that name is null, or "none" for a
 * null view.
 */
package app.replay.filters

import android.view.View
import app.dom.ViewInfo

internal object ViewClassNameResolver : (ViewInfo, View?) -> String {
    override fun invoke(viewAttribute: ViewInfo, view: View?): String {
        return if (view != null) view.javaClass.kotlin.simpleName ?: "unknown" else "none"
    }
}
