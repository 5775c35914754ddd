/*
 * Keeps views in an ArrayList and reports each change to every listener of host through
 * SessionReplay.a, with true on add and false on removal; only add(element) and removeAt(index)
 * are overridden to do so.
 */
package app.replay3

import android.view.View
import app.sessionreplay.SessionReplayListenerImpl
import com.amplitude.android.sessionreplay.SessionReplay

/**
 * List of views that tells every registered listener when a view is added or removed.
 */
class ReplayViewList(
    val host: ReplayListenerRegistry,
) : ArrayList<View>() {
    override fun removeAt(index: Int): View {
        val removed = super.removeAt(index)
        host.listeners.forEach { listener ->
            SessionReplay.a((listener as SessionReplayListenerImpl).sessionReplay, removed, false)
        }
        return removed
    }

    override fun add(element: View): Boolean {
        // Listeners are told before the append, and any listener that is not a
        // SessionReplayListenerImpl makes the cast throw.
        host.listeners.forEach { listener ->
            SessionReplay.a((listener as SessionReplayListenerImpl).sessionReplay, element, true)
        }
        return super.add(element)
    }
}
