/*
 * Groups one watched view's pre-draw and layout callbacks, typed as ViewTreeObserver listeners for
 * later removal, with its touch interceptor and window.
 */
package ui.window

import android.view.ViewTreeObserver
import android.view.Window
import draw.PreDrawCallback
import interceptors.TouchEventInterceptor
import layout.GlobalLayoutCallback

class WindowListeners(
    drawListener: PreDrawCallback,
    layoutListener: GlobalLayoutCallback,
    val touchListener: TouchEventInterceptor,
    val attachedWindow: Window,
) {
    val preDrawListener: ViewTreeObserver.OnPreDrawListener = drawListener
    val globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener = layoutListener
}
