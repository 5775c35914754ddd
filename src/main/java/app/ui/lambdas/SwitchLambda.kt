package app.ui.lambdas

import kotlinx.coroutines.CoroutineScope
import C.BackgroundRequestManager
import Cc.DateFormatUtils
import Cc.InputValidation
import D1.PopupEffectResult
import D1.PopupWindowLayout
import D1.PositionProvider
import E.ScanCallback
import E1.RequestHolder
import Eb.PanOffset
import Eb.PanPoint
import Hb.ZoomState
import Hb.ZoomUpdateBuilder
import I6.DeepLinkStore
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
import config.AppFlavor
import T6.LoginBridge
import Uf.Deferred2
import app.dispatch.DispatcherProvider
import Xe.ListFactory
import Xe.ListUtils

import a0.DisposableHandleImpl
import android.content.SharedPreferences

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import android.widget.TextView

import androidx.fragment.app.D_2
import androidx.fragment.app.G_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import com.amplitude.android.sessionreplay.SessionReplay
import com.google.android.material.textfield.w_2
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.google.gson.Gson

import giftcard2.QuanomexGiftCardScanFragment
import giftcard2.GiftCardMatchCoroutine

import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.AuthResponse
import eu.garlatra.customer.domain.models.ForceUpdate
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.domain.models.Tokens
import eu.garlatra.customer.domain.models.User
import eu.garlatra.customer.views.activities.quanomex.quanomexSignIn.QuanomexSignInActivity
import eu.garlatra.customer.views.activities.forceUpdate.ForceUpdateActivity
import eu.garlatra.customer.views.activities.productDetails.ProductDetailsActivity
import eu.garlatra.customer.views.activities.splash.SplashActivity
import eu.garlatra.customer.views.customviews.CustomTextInputEditText

import app.result.ViewCallback
import androidx.activity.result.ActivityResult
import j4.ViewBindingHolder
import app.clicks.ClickRouter
import m5.AmplitudeContext
import m5.SessionTimeline
import launcher.CoroutineLauncher

import app.databinding.ActivityProductDetailsBinding
import app.databinding.CheckoutBinding
import app.databinding.ConfirmClubCardBinding
import app.databinding.ListLayoutBinding

import pe.BarcodeResultJob
import pe.ScannerFragment

import r5.SessionReplayHolder
import app.coroutines.CustomerApiClient
import app.coroutines.RepositoryFetchLambda
import app.result.ApiResult
import u7.ViewStateHolder
import ve.ForgotPasswordFragment

import y0.ItemEntry
import y0.PageEntry
import y0.RecomposerInfo
import y1.NavDestinationIds
import prefs.PreferencesHolder
import z5.EventDispatcher

import kotlin.jvm.internal.Lambda
import kotlin.reflect.jvm.internal.impl.descriptors.Named
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaClassMemberScope
import kotlin.reflect.jvm.internal.impl.name.Name

import java.util.Calendar
import java.util.concurrent.CancellationException

/**
 * One function object that switches on id to act as many different one-argument callbacks. The
 * types of receiver and captured depend on id, and each branch casts them without checking, so a
 * mismatched id fails with ClassCastException.
 */
class SwitchLambda(
    @JvmField val id: Int,
    @JvmField val receiver: Any?,
    @JvmField val captured: Any?
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Dispatches on id. Ids 2, 4, 5, 13 and 15 return the handle built by invoke(PageEntry); ids 6
     * and 16 and the final branch return their own values; every other branch returns Unit.
     */
    override fun invoke(p: Any?): Any? {
        return when (id) {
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
            18 -> {
                handleResult(p as ApiResult<*>)
                Unit
            }
            19 -> {
                handleResult(p as ApiResult<*>)
                Unit
            }
            20 -> {
                handleResult(p as ApiResult<*>)
                Unit
            }
            21 -> {
                invoke(p as String)
                Unit
            }
            22 -> {
                val view = p as TextView
                val formatted = DateFormatUtils.formatDate(view.tag as Calendar)
                val dateButton = (receiver as ActivityProductDetailsBinding).dateButton
                val activity = captured as ProductDetailsActivity
                dateButton.setOnClickListener(ClickRouter(12, activity, formatted))
                Unit
            }
            23 -> {
                val data = p as PendingDynamicLinkData?
                val link: Uri?
                if (data != null) {
                    link = data.link
                } else {
                    val intent = receiver as Intent
                    link = if (intent.data != null) intent.data else null
                }
                DeepLinkStore.savePendingLink(link?.toString())
                (captured as SplashActivity).migrateLegacyQuanomexLogin()
                Unit
            }
            24 -> {
                invoke(p as List<*>)
                Unit
            }
            25 -> {
                val path = p as Path
                val displayMetrics = (receiver as ScannerFragment).requireContext().resources.displayMetrics
                val binding = captured as ListLayoutBinding
                val viewX = binding.contentView.x.toInt()
                val contentView = binding.contentView
                val viewY = contentView.y.toInt()
                val viewWidth = contentView.width
                val viewHeight = contentView.height
                val cornerRadius = TypedValue.applyDimension(1, 15f, displayMetrics)
                // The rect is built from position plus size. For example, x=10, y=20, width=100,
                // height=50 gives a rect of (10, 20, 110, 70).
                val rect = Rect(viewX, viewY, viewWidth + viewX, viewHeight + viewY)
                path.addRoundRect(RectF(rect), cornerRadius, cornerRadius, Path.Direction.CW)
                Unit
            }
            26 -> {
                invoke(p as List<*>)
                Unit
            }
            27 -> {
                invoke(p as String)
                Unit
            }
            28 -> {
                val decorView = p as View
                (receiver as SessionReplay).attachToView(decorView, captured as Window)
                Unit
            }
            else -> {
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
            }
        }
    }

    fun invoke(text: String) {
        when (id) {
            17 -> {
                val controller = receiver as TokenController
                val timeout = (captured as TokenConfig).timeout
                // The timeout callback is posted before the request starts, so it is already armed
                // when start() runs.
                controller.handler.postDelayed(w_2(controller, 9), timeout.inWholeMilliseconds)
                controller.request = TokenRequest(controller.handler, text)
                controller.start()
            }
            21 -> {
                val activity = receiver as QuanomexSignInActivity
                val input = ((captured as CheckoutBinding).nameInput as CustomTextInputEditText).inputText
            }
            else -> {
                val flavor = AppFlavor.getFlavor()
                if (flavor == "Quanomex") {
                    // Email is checked first. If the input is neither a valid email nor a valid
                    // phone number, the submit button is disabled and resetMethod is left
                    // unchanged.
                    val fragment = receiver as ForgotPasswordFragment
                    // Accept either an e-mail address or a phone number and remember which one was entered
                    val enabled = if (InputValidation.isValidEmail(fragment.binding!!.input.inputText.trim().toString())) {
                        fragment.hostActivity?.resetMethod = "Email"
                        true
                    } else if (InputValidation.isValidPhone(
                            fragment.phoneValidator(),
                            InputValidation.normalizePhone(fragment.binding!!.input.inputText)
                        )
                    ) {
                        fragment.hostActivity?.resetMethod = "Phone"
                        true
                    } else {
                        false
                    }
                    (captured as ConfirmClubCardBinding).submitButton.isEnabled = enabled
                } else {
                    val binding = captured as ConfirmClubCardBinding
                    // Other flavors only validate the input here; the submit button follows the
                    // validation result.
                    binding.input.setOnlyValidation(true)
                    val fragment = receiver as ForgotPasswordFragment
                    val valid = binding.input.validate()
                    binding.submitButton.isEnabled = valid
                }
            }
        }
    }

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

    fun invoke(barcodes: List<*>) {
        when (id) {
            24 -> {
                val fragment = receiver as QuanomexGiftCardScanFragment
                androidx.core.app.C_2.D(fragment).a(GiftCardMatchCoroutine(captured as ScanCallback, fragment, barcodes, null))
            }
            else -> {
                val fragment = receiver as ScannerFragment
                androidx.core.app.C_2.D(fragment).a(BarcodeResultJob(captured as ScanCallback, fragment, barcodes, null))
            }
        }
    }

    fun handleResult(result: ApiResult<*>) {
        when (id) {
            18 -> {
                // The user is stored as JSON only when both the user and the preferences exist.
                // The captured result is passed on in every case.
                val user = result.data as User?
                if (user != null) {
                    val userJson = Gson().toJson(user)
                    val prefs = PreferencesHolder.prefs
                    if (prefs != null) {
                        val editor = prefs.edit() as SharedPreferences.Editor
                        editor.putString("user_data_consumer", userJson)
                        editor.apply()
                    }
                }
                (receiver as Function1<Any?, Any?>).invoke(captured as ApiResult<*>)
            }
            19 -> {
                val authResponse = result.data as AuthResponse?
                if (authResponse?.tokens == null) {
                    (receiver as Function1<Any?, Any?>).invoke(result)
                } else {
                    val tokens: Tokens? = (result.data as AuthResponse?)?.tokens
                    val accessToken: String?
                    val refreshToken: String?
                    if (tokens != null) {
                        accessToken = tokens.access_token
                        refreshToken = tokens.refresh_token
                    } else {
                        refreshToken = null
                        accessToken = null
                    }
                    // The access and refresh tokens are written in separate edits. A null token is
                    // stored as a null value rather than being skipped.
                    val prefs = PreferencesHolder.prefs
                    if (prefs != null) {
                        val editor = prefs.edit() as SharedPreferences.Editor
                        editor.putString("pref_access_token_consumer", accessToken)
                        editor.apply()
                    }
                    val refreshPrefs = PreferencesHolder.prefs
                    if (refreshPrefs != null) {
                        val editor = refreshPrefs.edit() as SharedPreferences.Editor
                        editor.putString("pref_refresh_token_consumer", refreshToken)
                        editor.apply()
                    }
                    val api = captured as CustomerApiClient
                    // Fetch the user once the tokens are stored, then hand the original result on
                    val onResult = SwitchLambda(18, receiver as Function1<*, *>, result)
                    api.job = CoroutineLauncher.launch(
                        CoroutineScope(DispatcherProvider.background),
                        null,
                        null,
                        RepositoryFetchLambda(api, onResult, null),
                        3
                    )
                }
            }
            else -> {
                // A forced update opens the update screen and returns, so a suggested update is
                // never shown as well. A suggested update is checked only when no update was
                // forced.
                val status = result.status
                val data = result.data
                if (status == Status.SUCCESS) {
                    val update = data as ForceUpdate?
                    if (update != null && update.forceUpdate == true) {
                        (receiver as BackgroundRequestManager).navigator
                        val activity = captured as Activity
                        val intent = Intent(activity, ForceUpdateActivity::class.java)
                        intent.putExtra("IS_SUGGESTED_UPDATE", false)
                        activity.startActivity(intent)
                        return
                    }
                }
                if (result.status == Status.SUCCESS) {
                    val update = data as ForceUpdate?
                    if (update != null && update.suggestUpdate == true) {
                        (receiver as BackgroundRequestManager).navigator
                        val activity = captured as Activity
                        val intent = Intent(activity, ForceUpdateActivity::class.java)
                        intent.putExtra("IS_SUGGESTED_UPDATE", true)
                        activity.startActivity(intent)
                    }
                }
            }
        }
    }
}
