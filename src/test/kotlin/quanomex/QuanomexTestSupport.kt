package quanomex

import android.view.View
import android.view.ViewGroup
import testsupport.screenTop

/** [toolbar] is drawn at the top of its screen: nothing else the screen shows lies above it. */
fun isAtTop(toolbar: View): Boolean {
    fun parts(v: View): List<View> =
        if (v is ViewGroup && v !== toolbar) (0 until v.childCount).flatMap { parts(v.getChildAt(it)) } else listOf(v)
    val shown = parts(toolbar.rootView.findViewById(android.R.id.content)).filter { it.isShown && it.height > 0 }
    return toolbar in shown && shown.all { screenTop(it) >= screenTop(toolbar) }
}

/** [view] has a height and is drawn wholly within its window (the screen), so a finger can reach it. */
fun isOnScreen(view: View): Boolean =
    view.isShown && view.height > 0 && screenTop(view) >= 0 && screenTop(view) + view.height <= view.rootView.height

