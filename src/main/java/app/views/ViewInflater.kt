package app.views

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Inflates a list row's layout with the inflater of the parent's context. The two forms are the compiled shapes
 * the adapters call: one names the parameter checked for null first, the other names the checked expression last.
 */
object ViewInflater {
    @JvmStatic
    fun inflate(parent: ViewGroup, parameterName: String, layout: Int, root: ViewGroup?, attachToRoot: Boolean): View =
        LayoutInflater.from(parent.context).inflate(layout, root, attachToRoot)

    @JvmStatic
    fun inflate(parent: ViewGroup, layout: Int, root: ViewGroup?, attachToRoot: Boolean, expression: String): View =
        LayoutInflater.from(parent.context).inflate(layout, root, attachToRoot)
}
