/*
 * Bundles many unrelated one-argument callbacks in one class: the constructor's kind picks a
 * branch of invoke, and target is cast to whatever type that branch needs, so a kind paired with
 * the wrong target fails with ClassCastException. Kinds 1 and 11 go on to handle, and kinds 6, 17
 * and 21 to 24 go on to handleError; both switch on kind again. Predicate branches return a
 * Boolean, side-effect branches return Unit, and the rest return an object they build or look up.
 */
package app.state.lambdas

import actions.PairAction
import analytics.Collector
import analytics.CollectorOptions
import analytics.TrackingConfig
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.a0_2
import awaiting.PendingResult
import cache.JournalWriter
import captcha.CaptchaTask
import channels.SignalChannel
import checks.Unreachable
import collection.ReadCounts
import com.stripe.hcaptcha.HCaptchaException
import density.ScreenDensity
import dispatch.EventDispatcher
import drawing.DrawingScope
import effects.EffectScope
import graphics.Compositing
import graphics.DrawLayer
import graphics.LayerAttributes
import graphics.LayerElement
import graphics.LayerScope
import holders.JobHolder
import input.InputEvent
import input.InputHandler
import java.io.IOException
import java.util.ArrayList
import java.util.concurrent.CancellationException
import jobs.Worker
import keys.KeyInput
import kotlin.collections.ArrayDeque
import layout.SlotHandle
import layout.SlotState
import navigation.EntryState
import navigation.LinkPattern
import navigation.ParamGroup
import node.Coordinator
import node.NodeCallbacks
import node.Owners
import nodes.NodeTarget
import nodes.TraversableNode
import observation.StateObserver
import painting.PaintNode
import pending.PendingFuture
import platform.FrameSignal
import platform.OwnerView
import platform.ViewState
import screens.Screen
import screens.ScreenRecord
import screens.ScreenTask
import semantics.PropertyHolder
import semantics.PropertyReceiver
import semantics.PropertyWriter
import storage.FailedState
import storage.FailureRequest
import tasks.TaskAction
import text.FontRequest
import text.FontResolver
import views.ViewCollector
import work.FutureHolder

/** Shared one-argument callbacks; [kind] selects the body and [target] is the captured value. */
class CartFragment(private val target: Any?, private val kind: Int) : Function1<Any?, Any?> {
    /**
     * Kind is fixed at construction, so the when picks the same branch on every call; any kind
     * from 29 upward, and any negative kind, falls to the else branch.
     */
    override fun invoke(o: Any?): Any? { when (kind) {
        0 -> {
            val parent = (target as MapHolder).parent
            // A holder without a parent accepts every value; otherwise the parent's accepts
            // decides.
            return parent?.accepts(o) ?: true
        }
        1 -> {
            handle(o); return Unit
        }
        2 -> {
            (o as TraversableNode).attach((target as NodeTarget))
            return true
        }
        3 -> {
            val b_ = o as LayerScope
            val x__ = target as LayerElement
            // Scale, alpha, shadow elevation, transform origin, shape and shadow colors go through
            // setters, while the other properties are compared first and, only when changed,
            // written with their own bit ORed into dirtyFlags; for example, translationX going
            // from 0 to 5 sets bit 0x0008, and a second call with 5 leaves the flags as they were.
            val t = (b_ as LayerAttributes)
            t.setScaleX(x__.scaleX)
            t.setScaleY(x__.scaleY)
            t.setAlpha(x__.alpha)
            val e = x__.translationX
            if (t.translationX != e) {
                t.dirtyFlags = t.dirtyFlags or 0x0008
                t.translationX = e
            }
            val n = x__.translationY
            if (t.translationY != n) {
                t.dirtyFlags = t.dirtyFlags or 0x0010
                t.translationY = n
            }
            t.setShadowElevation(x__.shadowElevation)
            val x = x__.rotationX
            if (t.rotationX != x) {
                t.dirtyFlags = t.dirtyFlags or 0x0100
                t.rotationX = x
            }
            val y = x__.rotationY
            if (t.rotationY != y) {
                t.dirtyFlags = t.dirtyFlags or 0x0200
                t.rotationY = y
            }
            val z = x__.rotationZ
            if (t.rotationZ != z) {
                t.dirtyFlags = t.dirtyFlags or 0x0400
                t.rotationZ = z
            }
            val s = x__.cameraDistance
            if (t.cameraDistance != s) {
                t.dirtyFlags = t.dirtyFlags or 0x0800
                t.cameraDistance = s
            }
            t.setTransformOrigin(x__.transformOrigin)
            t.setShape(x__.shape)
            val m = x__.clip
            if (t.clip != m) {
                t.dirtyFlags = t.dirtyFlags or 0x4000
                t.clip = m
            }
            if (null != null) t.dirtyFlags = t.dirtyFlags or 0x00020000
            t.setAmbientShadowColor(x__.ambientShadowColor); t.setSpotShadowColor(x__.spotShadowColor)
            val rt = x__.compositingStrategy
            // The compositing strategy is compared through Compositing.equal rather than !=, and
            // it sets its bit only when that reports a difference.
            if (!Compositing.equal(t.compositingStrategy, rt)) {
                t.dirtyFlags = t.dirtyFlags or 0x8000
                t.compositingStrategy = rt
            }
            return Unit
        }
        4 -> {
            (target as PaintNode).onDraw((o as DrawingScope)); return Unit
        }
        5 -> {
            val event = (o as InputEvent); val handler = (target as InputHandler)
            handler.handle(event)
            // The optional listener runs after the handler and gets the same event.
            handler.listener?.invoke(event)
            return Unit
        }
        6 -> {
            handleError(o as Throwable?); return Unit
        }
        7 -> {
            // Disposes the slot when its key is no longer among the active indices.
            val entry = o as Map.Entry<*, *>
            val k = entry.key
            val v = entry.value as SlotHandle
            val state = target as SlotState
            val idx = state.slotIndices.indexOf(k)
            // Returns true exactly when the handle was disposed; with slotIndices [a, b, c] and
            // activeCount 2, key c (index 2) and any missing key (index -1) are disposed, while a
            // and b are kept.
            val oob = (idx < 0) || (idx >= state.activeCount)
            if (oob) v.dispose()
            return oob
        }
        8 -> {
            (target as EventDispatcher).dispatch(o as KeyInput)
            return true
        }
        9 -> {
            val layer = (o as DrawLayer); val coordinator = (target as Coordinator)
            // On an attached node, reads made while the PairAction built from 11, the coordinator
            // and the layer runs are observed against the coordinator, with onLayerInvalidated as
            // the change callback, and the pending flag is cleared; on a detached node, only
            // pendingLayerUpdate is set to true.
            if (coordinator.layoutNode.isAttached()) {
                val snapshotObserver = (Owners.requireOwner(coordinator.layoutNode) as OwnerView).snapshotObserver
                @Suppress("UNUSED_VARIABLE") val properties = Coordinator.defaultLayerProperties
                snapshotObserver.observeReads(coordinator, NodeCallbacks.onLayerInvalidated, PairAction(
                    11,
                    coordinator, layer))
                coordinator.pendingLayerUpdate = false
            } else {
                coordinator.pendingLayerUpdate = true
            }
            return Unit
        }
        10 -> {
            @Suppress("UNUSED_VARIABLE") val scope = (o as EffectScope)
            val viewState = (target as ViewState)
            // The effect scope is not used; each call returns a new TaskAction built from the
            // captured view state and 8.
            return TaskAction(viewState, 8)
        }
        11 -> {
            handle(o); return Unit
        }
        12 -> {
            val receiver = (o as PropertyReceiver)
            val value = (target as PropertyHolder).value
            PropertyWriter.write(receiver, value)
            return Unit
        }
        13 -> {
            // Resolves the same request without its family.
            val request = o as FontRequest
            val resolver = target as FontResolver
            val weight = request.weight
            // Returns the value field of the resolver's result, not the result object itself.
            return resolver.resolve(FontRequest(null, weight, request.style, request.synthesis, request.cacheKey)).value
        }
        14 -> {
            Unreachable.reject(o)
            throw NullPointerException()
        }
        15 -> {
            val container = (o as FragmentContainerView); val fm = (target as a0_2?)
            // When fm is non-null, A is called with the container's id; only a non-null result
            // together with M() returning false leads to a_2 being built from fm and to n (with
            // that result) and then k being called on it.
            val prev = (if (fm != null) fm.A(container.getId()) else null)
            if (prev != null && !fm!!.M()) {
                val beginTransaction = androidx.fragment.app.a_2(fm)
                beginTransaction.n(prev); beginTransaction.k()
            }
            return Unit
        }
        16 -> {
            val density = (o as ScreenDensity)
            (target as androidx.compose.ui.node.a_2).U(density)
            return Unit
        }
        17 -> {
            handleError(o as Throwable?); return Unit
        }
        18 -> {
            val routeId = (o as String)
            val signals = (target as LinkPattern)
            val list = ArrayList<Any?>()
            // Gathers the names from every query ParamGroup, then the path args, then the fragment
            // args, and returns true only when routeId is none of them; with query names [q], path
            // args [id] and no fragment args, "id" gives false and "page" gives true.
            for (group in (signals.queryArgs.value as Map<*, *>).values) {
                list.addAll((group as ParamGroup).names)
            }
            val allServiceIds = list + signals.pathArgs
            val suppressed = (signals.fragmentArgs.value as List<*>) + allServiceIds
            return !suppressed.contains(routeId)
        }
        19 -> {
            val savedInstanceState = (o as Bundle?)
            val context = (target as Context)
            // The result of d(context) is returned whether or not a bundle was given; a null
            // bundle skips the whole restore.
            val result = androidx.core.app.a0_2.d(context)
            if (savedInstanceState != null) {
                val classLoader = result.context.getClassLoader()
                // The bundle gets the context's class loader before any parcelable read, so the
                // parcelables stored in it are loaded with that loader.
                savedInstanceState.setClassLoader(classLoader)
                result.navigatorState = savedInstanceState.getBundle("android-support-nav:controller:navigatorState")
                result.backStackState = savedInstanceState.getParcelableArray("android-support-nav:controller:backStack")
                val backStack = result.backStackStates
                // The back-stack state map is emptied before it is refilled, so no entry from
                // earlier survives the restore.
                backStack.clear()
                val backStackDestIds = (savedInstanceState.getIntArray("android-support-nav:controller:backStackDestIds") as IntArray?)
                val backStackIds = (savedInstanceState.getStringArrayList("android-support-nav:controller:backStackIds") as MutableList<*>?)
                // Both arrays must be present; entry i of the destination ids is paired with entry
                // i of the id list, so the id list has to be at least as long as the destination
                // id array.
                if ((backStackDestIds != null) && (backStackIds != null)) {
                    for (index in backStackDestIds.indices) {
                        val destId = backStackDestIds[index]
                        val lastState = result.backStackMap
                        val id = backStackIds.get(index)
                        (lastState).put(destId, id)
                    }
                }
                val backStackStates = savedInstanceState.getStringArrayList("android-support-nav:controller:backStackStates")
                if (backStackStates != null) {
                    for (state3 in backStackStates) {
                        val entrySavedState = savedInstanceState.getParcelableArray(
                            "android-support-nav:controller:backStackStates:" + state3)
                        if (entrySavedState != null) {
                            val arrayDeque = ArrayDeque<EntryState>(entrySavedState.size)
                            for (savedState in entrySavedState) {
                                val entry = (savedState as EntryState)
                                arrayDeque.addLast(entry)
                            }
                            backStack[state3] = arrayDeque
                        }
                    }
                }
                // Bundle.getBoolean gives false when the key is absent.
                result.deepLinkHandled = savedInstanceState.getBoolean("android-support-nav:controller:deepLinkHandled")
            }
            return result
        }
        20 -> {
            // true when the record belongs to the captured screen
            return (o as ScreenRecord).screen === (target as Screen)
        }
        21 -> {
            handleError(o as Throwable?); return Unit
        }
        22 -> {
            handleError(o as Throwable?); return Unit
        }
        23 -> {
            handleError(o as Throwable?); return Unit
        }
        24 -> {
            handleError(o as Throwable?); return Unit
        }
        25 -> {
            @Suppress("UNUSED_VARIABLE") val e = o as IOException
            (target as JournalWriter).hasErrors = true
            return Unit
        }
        26 -> {
            // Collects the enabled collector toggles into the configuration.
            val state = o as CollectorOptions
            val kv = target as TrackingConfig
            val enabled = mutableSetOf<Collector>()
            if (state.sessions) enabled.add(Collector.SESSIONS)
            if (state.appLifecycles) enabled.add(Collector.APP_LIFECYCLES)
            if (state.deepLinks) enabled.add(Collector.DEEP_LINKS)
            if (state.screenViews) enabled.add(Collector.SCREEN_VIEWS)
            // The enabled set is replaced, not merged, so when every toggle is off the
            // configuration ends up with an empty set.
            kv.enabledCollectors = enabled
            return Unit
        }
        27 -> {
            Unreachable.reject(o)
            throw NullPointerException()
        }
        28 -> {
            val error = o as HCaptchaException
            val task = target as CaptchaTask
            // The error is stored before finish is called, so finish already sees it.
            task.error = error; task.finish()
            return Unit
        }
        else -> {
            // Appends the argument list to the collector's own views list and returns that list,
            // not the argument.
            val list = o as ArrayList<Any?>
            val views = (target as ViewCollector).views
            views.addAll(list)
            return views
        }
    } }

    /**
     * Kind 1 records a read of o for the observer's current scope, while kind 11 (the else branch)
     * sends Unit only from the call that flips FrameSignal.scheduled from false to true, so
     * further calls send nothing while the flag stays true.
     */
    private fun handle(o: Any?) { when (kind) {
        1 -> {
            (target as StateObserver).let { owner ->
                if (!owner.paused) {
                    synchronized(owner.lock) {
                        val map = owner.currentMap!!
                        val scope = map.currentScope!!
                        val token = map.currentToken
                        var reads = map.currentReads
                        // The read counts are created on first use and stored both as currentReads
                        // and in scopeReads under the scope, so later reads in the same scope
                        // reuse them.
                        if (reads == null) {
                            reads = ReadCounts()
                            map.currentReads = reads
                            map.scopeReads.set(scope, reads)
                        }
                        map.recordRead(o, token, scope, reads)
                    }
                }
            }
        }
        else -> { if (FrameSignal.scheduled.compareAndSet(false, true)) { (target as SignalChannel).send(Unit) } }
    } }

    /**
     * Kind 24 is the else branch: it cancels the pending future with false. Kinds 21 and 22 ignore
     * the throwable entirely.
     */
    private fun handleError(o: Throwable?) { when (kind) {
        6 -> {
            // Cancels the waiting continuation with the throwable and then clears it, so a repeat
            // call finds null and does nothing.
            val t = o as Throwable?
            (target as PendingResult).let { s ->
                s.continuation?.cancel(t); s.continuation = null
            }
        }
        17 -> {
            // A FailedState is published only for a non-null throwable, but the file's absolute
            // path is removed from activeFiles under the shared lock in either case.
            val t = o as Throwable?
            if (t != null) (target as FailureRequest).state.update(FailedState(t))
            val r = target as FailureRequest
            synchronized(FailureRequest.activeFilesLock) {
                FailureRequest.activeFiles.remove(r.file().absolutePath)
            }
        }
        // The job is cast to Worker and cancelled with null, whatever the throwable was.
        21 -> {
            ((target as JobHolder).job as Worker).cancel(null)
        }
        // The task is released with null, whatever the throwable was.
        22 -> {
            (target as ScreenTask).release(null)
        }
        23 -> {
            // With no throwable, the future must already be done, or require throws
            // IllegalArgumentException; a CancellationException cancels it with true; any other
            // throwable fails it with its cause when there is one, so a wrapper whose cause is an
            // IOException fails it with that IOException.
            val t = o
            (target).let { s ->
                if (t == null) {
                    require((s as FutureHolder).future.isDone) { "Failed requirement." }
                } else if ((t is CancellationException)) {
                    (s as FutureHolder).future.cancel(true)
                } else {
                    (s as FutureHolder).future.fail(t.cause ?: t)
                }
            }
        }
        else -> {
            (target as PendingFuture).cancel(false)
        }
    } }
}
