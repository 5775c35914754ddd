package testsupport

import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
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

/** [image] shows the picture of the drawable resource [res] (a bitmap, as the placeholders with a word are, not a drawn shape). */
fun showsPicture(image: ImageView, res: Int): Boolean =
    (image.drawable as? BitmapDrawable)?.bitmap?.sameAs((image.context.getDrawable(res) as? BitmapDrawable)?.bitmap) == true

/** [view] is drawn on the picture of the drawable resource [res] (a bitmap with its word), as a text button whose code blanks its text. */
fun showsBackground(view: View, res: Int): Boolean =
    (view.background as? BitmapDrawable)?.bitmap?.sameAs((view.context.getDrawable(res) as? BitmapDrawable)?.bitmap) == true

/** The top of [view] as drawn on the screen, in pixels. */
fun screenTop(view: View): Int = IntArray(2).also { view.getLocationOnScreen(it) }[1]

/** [views] are drawn side by side in one row, left to right, as a stepper's minus, quantity and plus. */
fun inOneRow(views: List<View>): Boolean {
    val boxes = views.map { v -> IntArray(2).also { v.getLocationOnScreen(it) }.let { Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) } }
    return boxes.zipWithNext().all { (a, b) -> a.right <= b.left && a.top < b.bottom && b.top < a.bottom }
}

/** [toolbar] is drawn at the top of its screen: nothing else the screen shows lies above it (a scrolled form's hidden part is not shown). */
fun isAtTop(toolbar: View): Boolean {
    fun parts(v: View): List<View> =
        if (v is ViewGroup && v !== toolbar) (0 until v.childCount).flatMap { parts(v.getChildAt(it)) } else listOf(v)
    fun drawnTop(v: View) = Rect().takeIf { v.getGlobalVisibleRect(it) }?.top
    val shown = parts(toolbar.rootView.findViewById(android.R.id.content)).filter { it.isShown && it.height > 0 && drawnTop(it) != null }
    return toolbar in shown && shown.all { drawnTop(it)!! >= drawnTop(toolbar)!! }
}

/** A finger's tap on the screen at the middle of where [view] is drawn: the window hands it to whatever is drawn there. */
fun tapWhereDrawn(view: View) {
    val at = IntArray(2).also { view.getLocationOnScreen(it) }
    val x = at[0] + view.width / 2f
    val y = at[1] + view.height / 2f
    val t = SystemClock.uptimeMillis()
    for ((action, time) in listOf(MotionEvent.ACTION_DOWN to t, MotionEvent.ACTION_UP to t + 50)) {
        val event = MotionEvent.obtain(t, time, action, x, y, 0)
        view.rootView.dispatchTouchEvent(event)
        event.recycle()
    }
}
