// Library parts of the merged class ActionDispatcher (ActionDispatcher.kt), moved out of it verbatim: they are
// library internals (Compose text-field key mapping, the window/app-bar insets guards, Compose fling settling)
// that no app code reaches. This file is not compiled (src/build/excluded.txt); the blocks are kept in their
// original order.

// --- imports used only by these parts
import android.graphics.Rect
import android.view.KeyEvent
import androidx.compose.ui.input.key.a_2
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.animation.AnimationStates
import app.animation.DecaySpec
import app.animation.TargetSpec
import app.compat.WindowDecorDelegate
import app.input.KeyComparer
import app.input.KeyEventHolder
import app.navigation.ScrimInsetsLayout
import app.scrolling.ScrollTarget
import app.textinput.KeyCommandMapping
import app.textinput.MappedKeyCodes
import app.ui.coordinator.ChildLayoutParams
import app.ui.fling.FlingAnimations
import app.ui.fling.FlingContinuation
import app.ui.fling.FlingResult
import app.ui.fling.OffsetUpdate
import app.ui.geometry.InsetValues
import app.ui.insets.SystemInsets
import app.ui.insets.ViewInsets
import app.ui.panels.ActionHolder
import app.ui.sheets.SheetInsetsCallback
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.navigation.NavigationView
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

// --- from line 266 of ActionDispatcher.kt (KeyCommandMapping / InsetsListener / fling members)
    // Mode 0 maps keys through the shortcut-modifier check held in target;
    // other modes map platform keys and fall back to the mapping held in target.
    override fun keyToCode(event: KeyEvent): Int {
        var code = 0
        when (mode) {
            0 -> {
                val isShortcut = target as (KeyEventHolder) -> Boolean
                // Mode 0 enters this block unless the shortcut modifier and Shift are both held.
                // Shortcut plus Shift skips to the check below, where only Z maps, to 47, the same
                // code as shortcut plus Y.
                if (!isShortcut(KeyEventHolder(event)) || !event.isShiftPressed) {
                    if (isShortcut(KeyEventHolder(event))) {
                        val key = a_2.a(event.keyCode)
                        if (KeyComparer.same(key, MappedKeyCodes.keyC) || KeyComparer.same(key, MappedKeyCodes.insert)) {
                            return 17
                        }
                        // Shortcut plus V skips this block and reaches the shared return of 18
                        // below, like Shift plus insert and the paste key.
                        if (!KeyComparer.same(key, MappedKeyCodes.keyV)) {
                            if (KeyComparer.same(key, MappedKeyCodes.keyX)) {
                                return 19
                            }
                            if (KeyComparer.same(key, MappedKeyCodes.keyA)) {
                                return 26
                            }
                            if (KeyComparer.same(key, MappedKeyCodes.keyY)) {
                                return 47
                            }
                            if (KeyComparer.same(key, MappedKeyCodes.keyZ)) {
                                // With the shortcut modifier held, Z yields 46 and any other
                                // unlisted key yields 0.
                                code = 46
                            }
                            return code
                        }
                    } else {
                        // Ctrl held without the shortcut modifier maps to nothing, so the result
                        // is 0.
                        if (event.isCtrlPressed) {
                            return code
                        }
                        if (event.isShiftPressed) {
                            val key = a_2.a(event.keyCode)
                            if (KeyComparer.same(key, MappedKeyCodes.directionLeft)) {
                                return 27
                            }
                            if (KeyComparer.same(key, MappedKeyCodes.directionRight)) {
                                return 28
                            }
                            if (KeyComparer.same(key, MappedKeyCodes.directionUp)) {
                                return 29
                            }
                            if (KeyComparer.same(key, MappedKeyCodes.directionDown)) {
                                return 30
                            }
                            if (KeyComparer.same(key, MappedKeyCodes.pageUp)) {
                                return 31
                            }
                            if (KeyComparer.same(key, MappedKeyCodes.pageDown)) {
                                return 32
                            }
                            if (KeyComparer.same(key, MappedKeyCodes.moveHome)) {
                                return 39
                            }
                            if (KeyComparer.same(key, MappedKeyCodes.moveEnd)) {
                                return 40
                            }
                            // Under Shift, insert falls through to the shared 18. Every other
                            // unlisted key returns 0.
                            if (!KeyComparer.same(key, MappedKeyCodes.insert)) {
                                return code
                            }
                        } else {
                            val key = a_2.a(event.keyCode)
                            if (KeyComparer.same(key, MappedKeyCodes.directionLeft)) {
                                return 1
                            }
                            if (KeyComparer.same(key, MappedKeyCodes.directionRight)) {
                                return 2
                            }
                            if (KeyComparer.same(key, MappedKeyCodes.directionUp)) {
                                return 11
                            }
                            if (KeyComparer.same(key, MappedKeyCodes.directionDown)) {
                                return 12
                            }
                            if (KeyComparer.same(key, MappedKeyCodes.pageUp)) {
                                return 13
                            }
                            if (KeyComparer.same(key, MappedKeyCodes.pageDown)) {
                                return 14
                            }
                            if (KeyComparer.same(key, MappedKeyCodes.moveHome)) {
                                return 7
                            }
                            if (KeyComparer.same(key, MappedKeyCodes.moveEnd)) {
                                return 8
                            }
                            if (KeyComparer.same(key, MappedKeyCodes.enter)) {
                                return 44
                            }
                            if (KeyComparer.same(key, MappedKeyCodes.backspace)) {
                                return 20
                            }
                            if (KeyComparer.same(key, MappedKeyCodes.delete)) {
                                return 21
                            }
                            // Paste falls through to the shared 18. Cut and copy reuse the codes
                            // of shortcut plus X and shortcut plus C (19 and 17).
                            if (!KeyComparer.same(key, MappedKeyCodes.paste)) {
                                if (KeyComparer.same(key, MappedKeyCodes.cut)) {
                                    return 19
                                }
                                if (KeyComparer.same(key, MappedKeyCodes.copy)) {
                                    return 17
                                }
                                if (KeyComparer.same(key, MappedKeyCodes.tab)) {
                                    code = 45
                                }
                                return code
                            }
                        }
                    }
                    // Three keys arrive here: shortcut plus V, Shift plus insert and the paste
                    // key. All of them yield 18.
                    return 18
                }
                if (!KeyComparer.same(a_2.a(event.keyCode), MappedKeyCodes.keyZ)) {
                    return code
                }
                return 47
            }
            else -> {
                // Shift plus Ctrl is tested before Ctrl alone and Shift alone. Reordering these
                // checks would give Shift plus Ctrl arrows the Ctrl-only codes.
                if (event.isShiftPressed && event.isCtrlPressed) {
                    val key = a_2.a(event.keyCode)
                    if (KeyComparer.same(key, MappedKeyCodes.directionLeft)) {
                        code = 35
                    } else if (KeyComparer.same(key, MappedKeyCodes.directionRight)) {
                        code = 36
                    } else if (KeyComparer.same(key, MappedKeyCodes.directionUp)) {
                        code = 38
                    } else if (KeyComparer.same(key, MappedKeyCodes.directionDown)) {
                        code = 37
                    }
                } else if (event.isCtrlPressed) {
                    val key = a_2.a(event.keyCode)
                    if (KeyComparer.same(key, MappedKeyCodes.directionLeft)) {
                        code = 4
                    } else if (KeyComparer.same(key, MappedKeyCodes.directionRight)) {
                        code = 3
                    } else if (KeyComparer.same(key, MappedKeyCodes.directionUp)) {
                        code = 6
                    } else if (KeyComparer.same(key, MappedKeyCodes.directionDown)) {
                        code = 5
                    } else if (KeyComparer.same(key, MappedKeyCodes.keyH)) {
                        code = 20
                    } else if (KeyComparer.same(key, MappedKeyCodes.delete)) {
                        code = 23
                    } else if (KeyComparer.same(key, MappedKeyCodes.backspace)) {
                        code = 22
                    } else if (KeyComparer.same(key, MappedKeyCodes.backslash)) {
                        code = 43
                    }
                } else if (event.isShiftPressed) {
                    val key = a_2.a(event.keyCode)
                    if (KeyComparer.same(key, MappedKeyCodes.moveHome)) {
                        code = 41
                    } else if (KeyComparer.same(key, MappedKeyCodes.moveEnd)) {
                        code = 42
                    }
                } else if (event.isAltPressed) {
                    val key = a_2.a(event.keyCode)
                    if (KeyComparer.same(key, MappedKeyCodes.backspace)) {
                        code = 24
                    } else if (KeyComparer.same(key, MappedKeyCodes.delete)) {
                        code = 25
                    }
                }
                // Zero means nothing matched here, and only then does the lookup defer to the
                // mapping held in target. So zero must never be used as a real code in this
                // branch.
                return if (code == 0) (target as KeyCommandMapping).keyToCode(event) else code
            }
        }
    }

// --- from line 513 of ActionDispatcher.kt (KeyCommandMapping / InsetsListener / fling members)
    override fun applyInsets(view: View, insets: SystemInsets): SystemInsets {
        val impl = insets.impl
        when (mode) {
            0 -> {
                val top = insets.top()
                // The insets are rebuilt only when the guard changes the top value. The other
                // three sides are kept.
                val guardTop = (target as WindowDecorDelegate).updateStatusGuard(insets, null)
                return ViewInsets.onApply(
                    view,
                    if (top != guardTop) insets.replace(insets.left(), guardTop, insets.right(), insets.bottom()) else insets
                )
            }
            1 -> {
                val layout = target as CoordinatorLayout
                // Identical insets are ignored, so repeated dispatches cause no extra relayout.
                if (layout.D0 != insets) {
                    layout.D0 = insets
                    // Drawing is enabled only when there is a top inset or a background.
                    layout.E0 = insets.top() > 0
                    layout.setWillNotDraw(!layout.E0 && layout.background == null)
                    // Scans the children for one with a behavior; the scan changes nothing.
                    if (!impl.isConsumed()) {
                        val childCount = layout.childCount
                        for (index in 0 until childCount) {
                            val child = layout.getChildAt(index)
                            if (child.fitsSystemWindows && (child.layoutParams as ChildLayoutParams).behavior != null
                                && impl.isConsumed()
                            ) {
                                break
                            }
                        }
                    }
                    layout.requestLayout()
                }
                return insets
            }
            2 -> {
                val layout = target as AppBarLayout
                // Insets are kept only while the layout fits system windows, otherwise they are
                // stored as null. This way a later switch still shows up as a change.
                val current = if (layout.fitsSystemWindows) insets else null
                if (layout.i != current) {
                    layout.i = current
                    layout.setWillNotDraw(!(layout.K0 != null && layout.topInset > 0))
                    layout.requestLayout()
                }
                return insets
            }
            3 -> {
                val d = target as BottomSheetDialog
                // The previous callback is removed first, so the behavior holds at most one
                // callback from this dialog.
                d.insetsCallback?.let { d.behavior.l1.remove(it) }
                val callback = SheetInsetsCallback(d.bottomSheet, insets)
                d.insetsCallback = callback
                callback.attachToWindow(d.window)
                val callbacks = d.behavior.l1
                // This guard prevents adding the same callback twice.
                if (!callbacks.contains(callback)) {
                    callbacks.add(callback)
                }
                return insets
            }
            4 -> {
                val h = target as ScrimInsetsLayout
                // The rect is allocated once and reused on later dispatches.
                if (h.insetsRect == null) h.insetsRect = Rect()
                h.insetsRect!!.set(insets.left(), insets.top(), insets.right(), insets.bottom())
                val presenter = (h as NavigationView).w
                val top = insets.top()
                if (presenter.topInset != top) {
                    presenter.topInset = top
                    val paddingTop =
                        if (presenter.headerLayout.childCount > 0 || !presenter.behindStatusBar) 0 else presenter.topInset
                    presenter.menuView.setPadding(0, paddingTop, 0, presenter.menuView.paddingBottom)
                }
                // Bottom padding follows every dispatch, even when the top value has not changed.
                presenter.menuView.setPadding(0, presenter.menuView.paddingTop, 0, insets.bottom())
                ViewInsets.dispatch(presenter.headerLayout, insets)
                // Drawing is skipped when there are no system insets or there is no foreground to
                // draw.
                h.setWillNotDraw(impl.systemWindowInsets() == InsetValues.NONE || h.insetForeground == null)
                h.postInvalidateOnAnimation()
                // Unlike the other modes, this one returns the insets in consumed form.
                return impl.consume()
            }
            5 -> {
                val h = target as ActionHolder
                h.bottomInset = insets.bottom()
                h.leftInset = insets.left()
                h.rightInset = insets.right()
                h.updatePadding()
                return insets
            }
            else -> {
                // Only the bottom padding follows the insets. The other sides keep their current
                // values.
                view.setPadding(
                    view.paddingLeft,
                    view.paddingTop,
                    view.paddingRight,
                    insets.bottom()
                )
                return insets
            }
        }
    }

// --- from line 622 of ActionDispatcher.kt (KeyCommandMapping / InsetsListener / fling members)
    fun settleSwipe(
        scope: ScrollTarget,
        offset: Float,
        velocity: Float,
        onUpdate: OffsetUpdate,
        continuation: FlingContinuation
    ): Any? {
        when (mode) {
            0 -> {
                val result = FlingAnimations.animateDecay(
                    scope,
                    offset,
                    AnimationStates.create(0.0f, velocity, 28),
                    target as DecaySpec,
                    onUpdate,
                    continuation
                )
                // The suspension marker is passed back unchanged so the caller resumes later. Any
                // other value is the finished result.
                return if (result !== COROUTINE_SUSPENDED) result as FlingResult else result
            }
            else -> {
                // The animation starts at 0 with the fling velocity, the same as in mode 0.
                val state = AnimationStates.create(0.0f, velocity, 28)
                val abs = Math.abs(offset)
                val result = FlingAnimations.animateToTarget(
                    scope,
                    Math.signum(velocity) * abs,
                    offset,
                    state,
                    target as TargetSpec,
                    onUpdate,
                    continuation
                )
                return if (result !== COROUTINE_SUSPENDED) result as FlingResult else result
            }
        }
    }

// --- more imports used only by the FirebaseUI / Play Tasks parts below
import android.os.Bundle
import android.util.Log
import app.auth.callbacks.ProfileResponseHandler
import app.auth.data.AuthResource
import app.auth.providers.CredentialRequestHandler
import app.auth.providers.FacebookLoginHandler
import app.auth.response.CredentialResponse
import app.auth.smartlock.CredentialSaveHandler
import app.concurrency.SuspendedContinuation
import app.social.facebook.GraphCall
import app.social.facebook.GraphCallCallback
import com.firebase.ui.auth.FirebaseUiException
import com.firebase.ui.auth.data.model.PendingIntentRequiredException
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.internal.auth_api.zbe
import com.google.android.gms.tasks.Task
import java.util.concurrent.CountDownLatch
import kotlin.coroutines.Continuation

// --- from line 90 of ActionDispatcher.kt: secondary constructor (FirebaseUI FacebookSignInHandler)
    /**
     * This constructor fixes mode 0, which routes the Facebook callbacks to the handler branches.
     */
    constructor(handler: FacebookLoginHandler) : this(handler, 0)

// --- from line 300 of ActionDispatcher.kt: showFacebookError mode 0 (FirebaseUI FacebookSignInHandler)
            0 -> {
                (target as FacebookLoginHandler).publishResult(AuthResource.failure(FirebaseUiException(4, e)))
            }

// --- from line 322 of ActionDispatcher.kt: handleLoginResult mode 0 (FirebaseUI FacebookSignInHandler)
            0 -> {
                val handler = target as FacebookLoginHandler
                // Loading is published before the profile request starts. The outcome arrives
                // later through the callback.
                handler.publishResult(AuthResource.loading())
                val profileHandler = ProfileResponseHandler(handler, loginResult, 14)
                val callback = GraphCallCallback(profileHandler, 2)
                val request = GraphCall(loginResult.accessToken, "me", null, null, callback)
                val parameters = Bundle()
                // Only these profile fields are requested from the Graph "me" call.
                parameters.putString("fields", "id,name,email,picture")
                request.parameters = parameters
                request.executeAsync()
            }

// --- from line 358 of ActionDispatcher.kt: onComplete (FirebaseUI credential handlers, Play Tasks await, coroutines await)
    override fun onComplete(task: Task<Any?>) {
        when (mode) {
            0 -> {
                try {
                    // A failed task rethrows its error as ApiException. ResolvableApiException is
                    // its subclass, so it must be caught first.
                    val response = task.getResult(ApiException::class.java) as CredentialResponse
                    (target as CredentialRequestHandler).onCredentialReceived((response.result as zbe).credential)
                } catch (e: ResolvableApiException) {
                    // Only status 6, which means resolution required in the Play services status
                    // codes, is published with its pending intent. Other resolvable failures count
                    // as no credential.
                    if (e.statusCode == 6) {
                        (target as CredentialRequestHandler).publishResult(
                            AuthResource.failure(PendingIntentRequiredException(101, e.status.c))
                        )
                    } else {
                        (target as CredentialRequestHandler).onCredentialUnavailable()
                    }
                } catch (e: ApiException) {
                    (target as CredentialRequestHandler).onCredentialUnavailable()
                }
            }
            1 -> {
                if (task.isSuccessful) {
                    val handler = target as CredentialSaveHandler
                    handler.publishResult(AuthResource.success(handler.savedResponse))
                } else if (task.exception is ResolvableApiException) {
                    val exception: ApiException = task.exception as ResolvableApiException
                    (target as CredentialSaveHandler).publishResult(
                        AuthResource.failure(PendingIntentRequiredException(100, exception.status.c))
                    )
                } else {
                    Log.w("SmartLockViewModel", "Non-resolvable exception: " + task.exception)
                    (target as CredentialSaveHandler).publishResult(
                        AuthResource.failure(FirebaseUiException(0, "Error when saving credential.", task.exception))
                    )
                }
            }
            2 -> {
                (target as CountDownLatch).countDown()
            }
            else -> {
                val exception = task.exception
                // An exception takes precedence. Cancellation is checked only when there is no
                // exception, and success only when the task was not cancelled.
                if (exception == null) {
                    val canceled = task.isCanceled
                    val continuation = target as SuspendedContinuation<Any?>
                    if (canceled) {
                        continuation.cancel(null)
                    } else {
                        continuation.resumeWith(Result.success(task.result))
                    }
                } else {
                    (target as Continuation<Any?>).resumeWith(Result.failure(exception))
                }
            }
        }
    }

// --- imports the moved parts used (the insets listener, the Play Tasks listener, the obfuscated Gson)
import app.ui.insets.InsetsListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.gson.n_2
