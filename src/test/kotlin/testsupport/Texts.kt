package testsupport

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/** The texts shown under [root] (views laid out and visible), in layout order. */
fun shownTexts(root: View): List<String> {
    val out = ArrayList<String>()
    fun walk(v: View) {
        if (!v.isShown) return
        if (v is TextView) out.add(v.text.toString())
        if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
    }
    walk(root)
    return out
}

/** The views shown under [root] (laid out and visible), [root] first, in layout order. */
fun shownViews(root: View): List<View> =
    if (!root.isShown) emptyList()
    else listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { shownViews(root.getChildAt(it)) } else emptyList()
