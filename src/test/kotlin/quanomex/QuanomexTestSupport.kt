package quanomex

import android.view.View
import testsupport.screenTop

/** [view] has a height and is drawn wholly within its window (the screen), so a finger can reach it. */
fun isOnScreen(view: View): Boolean =
    view.isShown && view.height > 0 && screenTop(view) >= 0 && screenTop(view) + view.height <= view.rootView.height

