/*
 * Handles a view tree's pre-draw pass in one of four ways. An integer mode and one untyped payload
 * are fixed at construction, and each branch casts the payload to its own type. The size mode
 * reports a tracked view's resolved size to waiting listeners and then detaches the tracker's
 * listener. The blur mode draws another view into a downscaled bitmap and passes it on for
 * blurring. The pager mode detaches itself and builds an adapter from the pager's measured height.
 * Every branch returns true, so drawing goes ahead.
 */
package app.viewutil

import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.Log
import android.view.ViewTreeObserver
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewpager.widget.ViewPager
import app.blur.BlurRenderException
import config.AppFlavor
import app.pager.FragmentPagerAdapter
import app.pager.ViewPagerFragment
import app.size.SizeListener
import app.target.ViewTargetTracker
import com.github.mmin18.widget.RealtimeBlurView
import java.lang.ref.WeakReference

/**
 * Pre-draw listener whose work is chosen by [convertedValue]: 0 refreshes a CoordinatorLayout,
 * 1 reports a tracked view's size, 2 renders a blur view, anything else sets up a fragment's pager.
 */
class PreDrawDispatcher : ViewTreeObserver.OnPreDrawListener {

    /**
     * The payload is not checked here; a mismatch with the mode surfaces as a cast error during
     * the next pre-draw.
     */
    constructor(priorityOfInteractionSignal: Any?, convertedValue: Int) {
        this.convertedValue = convertedValue
        this.priorityOfInteractionSignal = priorityOfInteractionSignal
    }

    /**
     * The tracker is held weakly, so this listener's reference does not keep it alive.
     */
    constructor(tracker: ViewTargetTracker) {
        convertedValue = 1
        priorityOfInteractionSignal = WeakReference(tracker)
    }

    @Override
    override fun onPreDraw(): Boolean {
        return when (convertedValue) {
            0 -> run {
                (priorityOfInteractionSignal as CoordinatorLayout).p(0)
                true
            }

            1 -> run {
                // Level 2 is VERBOSE, so the message is built only when that level is enabled for
                // the tag.
                if (Log.isLoggable("ViewTarget", 2)) {
                    Log.v("ViewTarget", "OnGlobalLayoutListener called attachStateListener=$this")
                }
                // Once the tracker has been collected, this branch does nothing but still lets the
                // frame draw.
                val tracker = (priorityOfInteractionSignal as WeakReference<ViewTargetTracker>).get()
                if (tracker != null) {
                    val listeners = tracker.listeners
                    if (listeners.isNotEmpty()) {
                        val view = tracker.view
                        val horizontalPadding = view.paddingLeft + view.paddingRight
                        val verticalPadding = view.paddingTop + view.paddingBottom
                        var layoutParams = view.layoutParams
                        // Missing layout params count as a requested size of 0.
                        val layoutWidth = layoutParams?.width ?: 0
                        // Width comes from the current width, the requested width and the total
                        // horizontal padding; for example, paddings of 8 and 8 pass 16.
                        val width = tracker.resolveSize(view.width, layoutWidth, horizontalPadding)
                        var layoutParams2 = view.layoutParams
                        val layoutHeight = layoutParams2?.height ?: 0
                        val height = tracker.resolveSize(view.height, layoutHeight, verticalPadding)
                        // Both sizes must be positive or exactly Int.MIN_VALUE. For example, width
                        // 100 with height 0 notifies no one and keeps the listeners for a later
                        // pass.
                        if ((width > 0) || (width == Int.MIN_VALUE)) {
                            if ((height > 0) || (height == Int.MIN_VALUE)) {
                                // Iterate over a copy so listeners may unregister while being notified
                                val cbs = ArrayList(listeners);
                                cbs.forEach {
                                    (it as SizeListener).onSizeChanged(width, height)
                                }
                                // A dead observer throws on removal, hence the isAlive check;
                                // clearing the list afterwards also drops any listener added
                                // during the callbacks.
                                val vto = view.viewTreeObserver
                                if (vto.isAlive) {
                                    vto.removeOnPreDrawListener(tracker.preDrawListener)
                                }
                                tracker.preDrawListener = null
                                listeners.clear()
                            }
                        }
                    }
                }
                true
            }

            2 -> run {
                var allocated: Boolean
                val location = IntArray(2)
                val blurView = priorityOfInteractionSignal as RealtimeBlurView
                // The old i reference is kept so a reallocation in this pass can be detected and
                // force an invalidate.
                val previousBlurred = blurView.i
                val viewBackgroundSquared = blurView.C0
                // Nothing happens unless viewBackgroundSquared is set and the blur view is shown.
                if ((viewBackgroundSquared != null) && blurView.isShown) {
                    val blurRadius = blurView.c
                    // A zero radius calls a() and draws nothing.
                    if (blurRadius == 0.0f) {
                        blurView.a()
                    } else {
                        // Example: radius 100 with a of 4 gives 25 and stays as is; radius 200
                        // gives 50, so the scale becomes 4*50/25 = 8 and the radius 25.
                        var scaleFactor = blurView.a
                        var blurRadiusSquared: Float = blurRadius / scaleFactor
                        // Radius is capped at 25; larger radii are reached by downsampling further
                        if (blurRadiusSquared > 25.0f) {
                            scaleFactor = (scaleFactor * blurRadiusSquared) / 25.0f
                            blurRadiusSquared = 25.0f
                        }
                        // Each side is at least 1; for example, width 1080 at scale 8 gives 135,
                        // and width 5 gives 0.625, truncated to 0 and raised to 1.
                        val scaledWidth = kotlin.math.max(1, (blurView.width / scaleFactor).toInt())
                        val scaledHeight = kotlin.math.max(1, (blurView.height / scaleFactor).toInt())
                        // e is read before it may be cleared below.
                        val skipUpdate: Boolean = blurView.e
                        var reallocated = false
                        // Bitmaps and canvas are rebuilt when v or i is missing or when i's size
                        // no longer matches the scaled size.
                        if ((blurView.v == null) || (blurView.i == null) || (blurView.i.width != scaledWidth) || (blurView.i.height != scaledHeight)) {
                            blurView.b()
                            // Any Throwable during allocation, including out-of-memory errors,
                            // counts as a failed allocation.
                            try {
                                blurView.f = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888)
                                allocated = (blurView.f != null)
                                if (allocated) {
                                    blurView.v = Canvas(blurView.f)
                                    blurView.i = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888)
                                    if (blurView.i == null) {
                                        allocated = false
                                    } else {
                                        allocated = true
                                    }
                                }
                            } catch (th: Throwable) {
                                allocated = false
                            }
                            // On failure, a() is called and this frame skips the blur.
                            if (!allocated) {
                                blurView.a()
                                return true
                            }
                            reallocated = true
                        }
                        // d.d runs only after a reallocation or while e was set; if it returns
                        // false, nothing is drawn and e keeps its value.
                        if (reallocated || skipUpdate) {
                            if (!blurView.d.d(blurView.context, blurView.f, blurRadiusSquared)) {
                                return true
                            }
                            blurView.e = false
                        }
                        // This is true only when i was replaced in this pass.
                        val finalizedUpdate = blurView.i != previousBlurred
                        // The offset is the blur view's screen position minus the source's. A
                        // source at (0,100) and a blur view at (20,300) give (20,200), and the
                        // canvas moves by (-20,-200).
                        viewBackgroundSquared.getLocationOnScreen(location)
                        val dx = -location[0]
                        var dy = -location[1]
                        blurView.getLocationOnScreen(location)
                        val leftToScreen = (dx + location[0])
                        dy += location[1]
                        // Masking with 0xFFFFFF drops the alpha byte, so f starts with alpha zero.
                        blurView.f.eraseColor(blurView.b and 16777215)
                        // w and the static counter F0 are raised while the source draws into v and
                        // lowered on every exit path.
                        val saveCount = blurView.v.save()
                        blurView.w = true
                        RealtimeBlurView.F0++
                        try {
                            // Full view size maps onto the bitmap; for example, a 1080-wide view
                            // drawn into a 135-wide bitmap scales by 0.125.
                            blurView.v.scale(1.0f * blurView.f.width / blurView.width, blurView.f.height * 1.0f / blurView.height)
                            blurView.v.translate(-leftToScreen.toFloat(), -dy.toFloat())
                            if (viewBackgroundSquared.background != null) {
                                viewBackgroundSquared.background.draw(blurView.v)
                            }
                            viewBackgroundSquared.draw(blurView.v)
                            blurView.w = false
                            RealtimeBlurView.F0--
                        } catch (e: BlurRenderException) {
                            blurView.w = false
                            RealtimeBlurView.F0--
                        } catch (t: Throwable) {
                            blurView.w = false
                            RealtimeBlurView.F0--
                            blurView.v.restoreToCount(saveCount)
                            throw t
                        }
                        blurView.v.restoreToCount(saveCount)
                        // The canvas is restored before d.b gets f and i.
                        blurView.d.b(blurView.f, blurView.i)
                        // The view is redrawn only after a reallocation in this pass or when D0 is
                        // set.
                        if (finalizedUpdate || blurView.D0) {
                            blurView.invalidate()
                        }
                    }
                }
                true
            }

            else -> {
                // Removing itself first means the adapter is built once, on the first pre-draw
                // when the pager has a measured height.
                val fragment = priorityOfInteractionSignal as ViewPagerFragment
                val resource = (fragment.binding!!.pager as ViewPager)
                resource.viewTreeObserver.removeOnPreDrawListener(this)
                val height = (fragment.binding!!.pager as ViewPager).measuredHeight
                val supportFragmentManager = fragment.requireActivity().supportFragmentManager
                val adapter = FragmentPagerAdapter(supportFragmentManager, height)
                (fragment.binding!!.pager as ViewPager).adapter = adapter
                // The page margin is 10 dp for one flavor and 5 dp for all others; at density 3
                // that is 30 or 15 px.
                val flavorName = AppFlavor.getFlavor()
                if (flavorName == "Garlatra") {
                    (fragment.binding!!.pager as ViewPager).pageMargin = (10 * fragment.resources.displayMetrics.density).toInt()
                } else {
                    (fragment.binding!!.pager as ViewPager).pageMargin = (5 * fragment.resources.displayMetrics.density).toInt()
                }
                true
            }
        }


    }

    /**
     * Both fields are set only by the constructors, and onPreDraw expects the payload's type to
     * match the mode.
     */
    val priorityOfInteractionSignal: Any?
    val convertedValue: Int

}
