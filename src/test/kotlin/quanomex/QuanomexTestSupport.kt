package quanomex

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import testsupport.screenTop

/** [toolbar] is drawn at the top of its screen: nothing else the screen shows lies above it (a scrolled form's hidden part is not shown). */
fun isAtTop(toolbar: View): Boolean {
    fun parts(v: View): List<View> =
        if (v is ViewGroup && v !== toolbar) (0 until v.childCount).flatMap { parts(v.getChildAt(it)) } else listOf(v)
    fun drawnTop(v: View) = Rect().takeIf { v.getGlobalVisibleRect(it) }?.top
    val shown = parts(toolbar.rootView.findViewById(android.R.id.content)).filter { it.isShown && it.height > 0 && drawnTop(it) != null }
    return toolbar in shown && shown.all { drawnTop(it)!! >= drawnTop(toolbar)!! }
}

/** [view] has a height and is drawn wholly within its window (the screen), so a finger can reach it. */
fun isOnScreen(view: View): Boolean =
    view.isShown && view.height > 0 && screenTop(view) >= 0 && screenTop(view) + view.height <= view.rootView.height

