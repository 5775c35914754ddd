/*
 * Keeps the list of watched views and, for each one, the listeners hooked onto it; unregisterView
 * undoes both.
 */
package ui.window

import android.graphics.Point
import android.view.View
import app.dom.ViewInfo
import interceptors.touchEventInterceptors

/**
 * Tracks the observed views and the listeners attached to each of them.
 */
class TouchInterceptorRegistry {
    val interceptedViews: ArrayList<View> = ArrayList()
    val listenersByView: HashMap<View, WindowListeners> = HashMap()
    var interceptor: ViewInfo? = null
    var lastTouchPoint: Point? = null
    var active: Boolean = false
    var lastTouchTime: Long? = null
    var pendingViews: ArrayList<Any> = ArrayList()

    fun unregisterView(view: View) {
        interceptedViews.remove(view)
        // A view with no listener entry is only dropped from the list. Otherwise its pre-draw and
        // layout listeners come off its tree observer and its touch interceptor off the window it
        // was attached to.
        val listeners = listenersByView[view] ?: return
        view.viewTreeObserver.removeOnPreDrawListener(listeners.preDrawListener)
        view.viewTreeObserver.removeOnGlobalLayoutListener(listeners.globalLayoutListener)
        listeners.attachedWindow.touchEventInterceptors -= listeners.touchListener
        listenersByView.remove(view)
    }
}
