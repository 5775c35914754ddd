// Library parts of the merged class SwitchLambda (SwitchLambda.kt), moved out of it verbatim: they are
// library internals (obfuscated library classes that cannot be had) that no app code reaches. This file is
// not compiled (src/build/excluded.txt); the blocks are kept in their original order.

// --- from line 6 of the first commit
import D1.PopupEffectResult
import D1.PopupWindowLayout
import D1.PositionProvider

// --- from line 10 of the first commit
import E1.RequestHolder
import Eb.PanOffset
import Eb.PanPoint
import Hb.ZoomState
import Hb.ZoomUpdateBuilder

// --- from line 16 of the first commit
import K0.ComposeOffset
import K6.LoginAction
import Kb.TokenController
import Kb.TokenRequest
import Lb.TokenConfig
import N3.NavAnimBuilder
import N3.NavAnimBuilderImpl
import N3.NavHierarchy
import N3.NavHostObserver
import N3.NavNode
import N3.NavNodeGraph
import N3.NavOptionsConfig
import N3.NavigationHost
import N3.PopUpToConfig
import O3.NoOpHandle
import O3.SavedStateBinding
import P3.LoadStateRule
import P3.LoadType
import P3.PagingCollection
import P3.PagingState
import P3.PendingLoad
import P3.RemoteMediatorController

// --- from line 39 of the first commit
import T6.LoginBridge
import Uf.Deferred2

// --- from line 43 of the first commit
import Xe.ListFactory
import Xe.ListUtils

// --- from line 46 of the first commit
import a0.DisposableHandleImpl

// --- from line 49 of the first commit
import android.animation.ValueAnimator

// --- from line 51 of the first commit
import android.content.Context

// --- from line 58 of the first commit
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.FrameLayout

// --- from line 64 of the first commit
import androidx.fragment.app.D_2
import androidx.fragment.app.G_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

// --- from line 69 of the first commit
import com.amplitude.android.sessionreplay.SessionReplay
import com.google.android.material.textfield.w_2

// --- from line 77 of the first commit
import eu.garlatra.customer.R

// --- from line 89 of the first commit
import app.result.ViewCallback
import j.ActivityResult
import j4.ViewBindingHolder

// --- from line 93 of the first commit
import m5.AmplitudeContext
import m5.SessionTimeline

// --- from line 105 of the first commit
import r5.SessionReplayHolder

// --- from line 109 of the first commit
import u7.ViewStateHolder

// --- from line 112 of the first commit
import y0.ItemEntry
import y0.PageEntry
import y0.RecomposerInfo
import y1.NavDestinationIds

// --- from line 117 of the first commit
import z5.EventDispatcher

// --- from line 120 of the first commit
import kotlin.reflect.jvm.internal.impl.descriptors.Named
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaClassMemberScope
import kotlin.reflect.jvm.internal.impl.name.Name

// --- from line 126 of the first commit
import java.util.concurrent.CancellationException

// --- from line 145 of the first commit
            0 -> {
                val context = p as Context
                val owner = receiver as D_2?
                val inflater = owner?.layoutInflater ?: LayoutInflater.from(context)
                val binding = (captured as Function3<Any?, Any?, Any?, Any?>)
                    .invoke(inflater, FrameLayout(context), false) as ViewBindingHolder
                val root = binding.root
                // The binding is kept on the root view's tag, so it can be read back from the view
                // later.
                root.setTag(R.id.fragment_binding_tag, binding)
                root
            }
            1 -> {
                val offset = p as ComposeOffset
                (receiver as androidx.compose.ui.node.a_2).X(offset.then(captured as ComposeOffset))
                Unit
            }
            2 -> invoke(p as PageEntry)
            3 -> {
                val builder = p as NavOptionsConfig
                val animBuilder = NavAnimBuilderImpl()
                animBuilder.enter = -1
                animBuilder.exit = -1
                NavAnimBuilder.ANIM_CONFIG.invoke(animBuilder)
                val options = builder.options
                options.enterAnim = animBuilder.enter
                options.exitAnim = animBuilder.exit
                options.popEnterAnim = -1
                options.popExitAnim = -1
                val destination = receiver as NavNode
                if (destination is NavNodeGraph) {
                    val controller = captured as NavigationHost
                    // Pop up to the start destination unless the current destination's parent is part of this graph
                    if (NavHierarchy.hierarchy(destination).none { it == controller.currentDestination()?.parent }) {
                        val startId = NavDestinationIds.findStartDestination(controller.graph()).id
                        builder.popUpToId = startId
                        builder.popUpToInclusive = false
                        val popUpTo = PopUpToConfig()
                        NavAnimBuilder.POP_UP_TO_CONFIG.invoke(popUpTo)
                        builder.popUpToInclusive = popUpTo.inclusive
                        builder.popUpToSaveState = popUpTo.saveState
                    }
                }
                Unit
            }
            4 -> invoke(p as PageEntry)
            5 -> invoke(p as PageEntry)
            6 -> {
                val collection = p as PagingCollection
                val loadType = receiver as LoadType
                val pagingState = captured as PagingState
                var added = false
                val pending = collection.pendingRequests
                // At most one pending request per load type; a repeat request only replaces the
                // paging state of the queued one.
                val existing = pending.firstOrNull { it.loadType == loadType }
                if (existing != null) {
                    existing.pagingState = pagingState
                } else {
                    val rule = collection.loadRules[loadType.ordinal]
                    // Under REQUIRES_REFRESH, a non-refresh load is queued but not reported as
                    // added, so it waits for a refresh.
                    if (rule == LoadStateRule.REQUIRES_REFRESH && loadType != LoadType.REFRESH) {
                        pending.t(PendingLoad(loadType, pagingState))
                    } else if (rule == LoadStateRule.UNBLOCKED || loadType == LoadType.REFRESH) {
                        val errors = collection.errors
                        if (loadType == LoadType.REFRESH) {
                            // A refresh clears the error in slot 0, so it can run again after a
                            // failure. Other load types stay blocked while their own slot holds an
                            // error.
                            errors[0] = null
                        }
                        if (errors[loadType.ordinal] == null) {
                            pending.t(PendingLoad(loadType, pagingState))
                            added = true
                        }
                    }
                }
                added
            }
            7 -> {
                val collection = p as PagingCollection
                // The flag is cleared before the request is made, so a repeated call triggers only
                // one refresh.
                if (collection.refreshPending) {
                    collection.refreshPending = false
                    (receiver as RemoteMediatorController).requestLoad(null, LoadType.REFRESH, captured as PagingState)
                }
                Unit
            }
            8 -> {
                invoke(p as Throwable?)
                Unit
            }
            11 -> {
                invoke(p as Throwable?)
                Unit
            }
            12 -> {
                val result = p as ActivityResult
                // -1 is Activity.RESULT_OK. Only a successful result is forwarded to the login
                // handler, under the login request code; any other result finishes the captured
                // activity.
                if (result.resultCode == -1) {
                    (receiver as LoginBridge).activityResultHandler()
                        .onActivityResult(LoginAction.Login.requestCode(), result.resultCode, result.data)
                } else {
                    (captured as G_2).finish()
                }
                Unit
            }
            13 -> invoke(p as PageEntry)
            14 -> {
                val enabled = p as Boolean
                val holder = receiver as ViewStateHolder
                // The holder's state is refreshed before the callback runs, so the callback sees
                // the current state.
                holder.state.value = holder.currentState()
                (captured as Function1<Any?, Any?>).invoke(enabled)
                Unit
            }
            15 -> invoke(p as PageEntry)
            16 -> {
                val update = p as ZoomUpdateBuilder
                val state = receiver as ZoomState
                val animator = captured as ValueAnimator
                if (!state.zoom.isNaN()) {
                    update.zoom = animator.getAnimatedValue("zoom") as Float
                    update.overZoom = state.overZoom
                }
                val overPan = state.overPan
                // An absolute pan takes priority over a scaled pan. Whichever one is written, the
                // other is cleared so that only one pan form is applied. When neither is set, the
                // pan fields are left untouched.
                if (state.pan != null) {
                    val panX = animator.getAnimatedValue("panX") as Float
                    val panY = animator.getAnimatedValue("panY") as Float
                    val pan = PanOffset(panX, panY)
                    update.scaledPan = null
                    update.pan = pan
                    update.panRelative = false
                    update.overPan = overPan
                } else if (state.scaledPan != null) {
                    val panX = animator.getAnimatedValue("panX") as Float
                    val panY = animator.getAnimatedValue("panY") as Float
                    update.scaledPan = PanPoint(panX, panY)
                    update.pan = null
                    update.panRelative = false
                    update.overPan = overPan
                }
                // Pivot and notify are copied on every frame, whether or not zoom or pan changed.
                update.pivotX = state.pivotX
                update.pivotY = state.pivotY
                update.notify = state.notify
                Unit
            }
            17 -> {
                invoke(p as String)
                Unit
            }

// --- from line 370 of the first commit
            28 -> {
                val decorView = p as View
                (receiver as SessionReplay).attachToView(decorView, captured as Window)
                Unit
            }

// --- from line 376 of the first commit
                // The accessor name matches this function itself, so only the function is
                // returned. Otherwise the two scope lookups for that name are joined.
                val accessorName = p as Name
                val function: Named = receiver as SimpleFunctionDescriptor
                if (function.name == accessorName) {
                    ListFactory.of(function) as Collection<*>
                } else {
                    val scope = captured as LazyJavaClassMemberScope
                    val list = LazyJavaClassMemberScope.v(scope, accessorName)
                    ListUtils.plus(LazyJavaClassMemberScope.w(scope, accessorName), list)
                }
            }
        }
    }

    /**
     * Returns the handle that undoes or ends the effect set up by each id.
     */
    fun invoke(scope: PageEntry): ItemEntry {
        return when (id) {
            2 -> {
                val layout = receiver as PopupWindowLayout
                layout.positionProvider = captured as PositionProvider
                layout.updatePosition()
                PopupEffectResult()
            }
            4 -> {
                val controller: NavigationHost = receiver as NavHostObserver
                val owner = captured as LifecycleOwner
                // Rebinding is skipped when the owner is unchanged. Otherwise the observer moves
                // from the previous owner to the new one, so it is never registered on both.
                if (owner != controller.lifecycleOwner) {
                    val previous = controller.lifecycleOwner
                    val observer = controller.lifecycleObserver
                    previous?.lifecycle?.removeObserver(observer)
                    controller.lifecycleOwner = owner
                    owner.lifecycle.addObserver(observer)
                }
                NoOpHandle()
            }
            5 -> {
                val info = receiver as RecomposerInfo
                val binding = captured as SavedStateBinding
                DisposableHandleImpl(9, info, binding)
            }
            13 -> {
                val holder = receiver as ViewStateHolder
                ViewCallback(holder, 11)
            }
            else -> {
                // Adds the observer now; the returned handle is given the lifecycle and observer
                // so it can later act on that same registration.
                val lifecycle = receiver as Lifecycle
                val observer = captured as androidx.lifecycle.G_2
                lifecycle.addObserver(observer)
                DisposableHandleImpl(10, lifecycle, observer)

// --- from line 438 of the first commit
            17 -> {
                val controller = receiver as TokenController
                val timeout = (captured as TokenConfig).timeout
                // The timeout callback is posted before the request starts, so it is already armed
                // when start() runs.
                controller.handler.postDelayed(w_2(controller, 9), timeout.inWholeMilliseconds)
                controller.request = TokenRequest(controller.handler, text)
                controller.start()
            }

// --- from line 486 of the first commit
    fun invoke(error: Throwable?) {
        when (id) {
            8 -> {
                val holder = receiver as RequestHolder
                if (error != null) {
                    // A cancellation marks the holder as cancelled. Its tag, future and
                    // cancellation fields are cleared only when the underlying future actually
                    // accepted the cancel. Any other error fails the holder.
                    if (error is CancellationException) {
                        holder.cancelled = true
                        val futureHolder = holder.futureHolder
                        if (futureHolder != null && futureHolder.delegate.cancel(true)) {
                            holder.tag = null
                            holder.futureHolder = null
                            holder.cancellation = null
                        }
                    } else {
                        holder.fail(error)
                    }
                } else {
                    // A null error means the deferred has finished, so getCompleted() can be read
                    // without waiting.
                    holder.complete((captured as Deferred2).getCompleted())
                }
            }
            else -> {
                val dispatcher = receiver as EventDispatcher
                val logger = dispatcher.logger
                val deviceId = dispatcher.deviceId()
                val timeline = (dispatcher as AmplitudeContext).timeline as SessionTimeline
                logger.debug("SessionReplayPlugin Amplitude.isBuilt deviceId=" + deviceId + " sessionId=" + timeline.sessionId.get())
                val holder = captured as SessionReplayHolder
                // A fixed fallback id is used when there is no device id, so session replay always
                // receives one.
                holder.sessionReplay.setDeviceId(dispatcher.deviceId() ?: "session-replay-test-device-id")
                holder.sessionReplay.setSessionId(timeline.sessionId.get())
            }
        }
    }

