/*
 * Routes one single-argument callback to one of several behaviours chosen by id, casting receiver
 * and captured to whatever that id expects: API result handlers, a deep-link resolver, a
 * date-button binder, a rounded-rectangle path builder for the scanner overlay and a barcode-list
 * forwarder. invoke(Any?) casts its argument and either acts inline or hands off to the typed
 * invoke overloads or handleResult, which branch on id again. Id 19 chains into id 18: once tokens
 * are saved it starts a background user fetch whose callback is a new id-18 instance carrying the
 * original result, so the outer receiver hears back only after the user is cached. An instance
 * built with receiver or captured of the wrong type for its id throws ClassCastException when
 * invoked.
 */
package app.ui.lambdas
import com.google.mlkit.vision.barcode.common.Barcode as ScanResult

import kotlinx.coroutines.CoroutineScope
import app.core.BackgroundRequestManager
import app.ui.DateFormatUtils
import androidx.camera.core.ImageAnalysis as ScanCallback
import app.util3.CompatUtils as DeepLinkStore
import config.AppFlavor
import app.dispatch.DispatcherProvider

import android.content.SharedPreferences

import android.app.Activity
import android.content.Intent
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.util.TypedValue
import android.widget.TextView


import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.google.gson.Gson

import giftcard2.QuanomexGiftCardScanFragment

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

import app.clicks.ClickRouter
import launcher.CoroutineLauncher

import app.databinding.ActivityProductDetailsBinding
import app.databinding.CheckoutBinding
import app.databinding.ConfirmClubCardBinding
import app.databinding.ListLayoutBinding

import app.cardscan.barcodeResult
import app.cardscan.ScannerFragment

import app.coroutines.CustomerApiClient
import app.coroutines.RepositoryFetchLambda
import app.result.ApiResult
import forgotpassword.ForgotPasswordFragment

import prefs.PreferencesHolder

import kotlin.jvm.internal.Lambda

import java.util.Calendar

/**
 * Holds id, receiver and captured as public JVM fields; the arity 1 given to Lambda matches
 * Function1.
 */
class SwitchLambda(
    @JvmField val id: Int,
    @JvmField val receiver: Any?,
    @JvmField val captured: Any?
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Returns Unit for every listed id; an unlisted id falls into the empty else branch, which
     * also yields Unit.
     */
    override fun invoke(p: Any?): Any? {
        return when (id) {
            // Ids 18, 19 and 20 all go to handleResult, where 20 lands in the else branch that
            // runs the update check.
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
                // The cast selects the String overload, so this is not a recursive call to this
                // method.
                invoke(p as String)
                Unit
            }
            22 -> {
                val view = p as TextView
                // The view's tag must hold a Calendar; the date is formatted now, so the click
                // listener gets a fixed string rather than rereading the tag later.
                val formatted = DateFormatUtils.formatDate(view.tag as Calendar)
                val dateButton = (receiver as ActivityProductDetailsBinding).dateButton
                val activity = captured as ProductDetailsActivity
                // Router id 12 receives the activity and the formatted date; what happens on click
                // is decided inside ClickRouter.
                dateButton.setOnClickListener(ClickRouter(12, activity, formatted))
                Unit
            }
            23 -> {
                // A null link data, such as a launch without a dynamic link, falls back to the
                // launch Intent's data URI.
                val data = p as PendingDynamicLinkData?
                val link: Uri?
                if (data != null) {
                    link = data.link
                } else {
                    val intent = receiver as Intent
                    link = if (intent.data != null) intent.data else null
                }
                // Passes null when neither source has a URI; the legacy login migration runs
                // afterwards in either case.
                DeepLinkStore.handleDeepLinkPath(link?.toString())
                (captured as SplashActivity).migrateLegacyQuanomexLogin()
                Unit
            }
            24 -> {
                // Ids 24 and 26 both route to the List overload, which treats every id the same
                // way.
                invoke(p as List<*>)
                Unit
            }
            25 -> {
                val path = p as Path
                val displayMetrics = (receiver as ScannerFragment).requireContext().resources.displayMetrics
                val binding = captured as ListLayoutBinding
                // The offsets come from the content view's x and y, truncated to Int, so the
                // rectangle sits where the view is drawn inside its parent.
                val viewX = binding.contentView.x.toInt()
                val contentView = binding.contentView
                val viewY = contentView.y.toInt()
                val viewWidth = contentView.width
                val viewHeight = contentView.height
                // Unit 1 is COMPLEX_UNIT_DIP, so the radius is 15 dp converted to pixels; at a
                // density of 2.0 this gives 30 px.
                val cornerRadius = TypedValue.applyDimension(1, 15f, displayMetrics)
                val rect = Rect(viewX, viewY, viewWidth + viewX, viewHeight + viewY)
                // Adds the shape to the caller's path instead of returning a new one; for example,
                // a view at (40,100) sized 300x200 gives Rect(40,100,340,300).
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
            else -> {
            }
        }
    }

    /**
     * Only id 21 has a branch here; it reads the receiver activity and the name input's text from
     * the captured binding.
     */
    fun invoke(text: String) {
        when (id) {
            21 -> {
                val activity = receiver as QuanomexSignInActivity
                val input = ((captured as CheckoutBinding).nameInput as CustomTextInputEditText).inputText
            }
        }
    }

    /**
     * The id is ignored; receiver must be a ScannerFragment and captured an ImageAnalysis, and
     * both are passed with the unchecked barcode list to barcodeResult.
     */
    fun invoke(barcodes: List<*>) {
        when (id) {
            else -> {
                val fragment = receiver as ScannerFragment
                androidx.core.app.C_2.D(fragment).a { barcodeResult(barcodes as MutableList<ScanResult>, fragment, captured as ScanCallback) }
            }
        }
    }

    /**
     * result.data is cast according to id, so the payload must match: User for 18, AuthResponse
     * for 19, ForceUpdate for every other id.
     */
    fun handleResult(result: ApiResult<*>) {
        when (id) {
            18 -> {
                val user = result.data as User?
                if (user != null) {
                    // The user is stored as JSON under a fixed key; if prefs is null the write is
                    // skipped, but receiver is still called.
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
                // A missing response or missing tokens sends the result straight to receiver and
                // stores nothing.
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
                    // The access and refresh tokens are written in two separate apply() calls,
                    // each an asynchronous commit to the same prefs.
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
                    // The launched job is kept on the client, replacing any earlier job reference
                    // it held.
                    val api = captured as CustomerApiClient
                    // Fetch the user once the tokens are stored, then hand the original result on
                    val onResult = SwitchLambda(18, receiver as Function1<*, *>, result)
                    // Runs RepositoryFetchLambda in a fresh scope on the background dispatcher and
                    // sends its result to the id-18 instance.
                    api.job = CoroutineLauncher.launch(
                        CoroutineScope(DispatcherProvider.background),
                        null,
                        null,
                        RepositoryFetchLambda(api, { onResult(it) }, null),
                        3
                    )
                }
            }
            else -> {
                // The mandatory check runs first and returns early, so a response that sets both
                // forceUpdate and suggestUpdate opens only one screen.
                val status = result.status
                val data = result.data
                if (status == Status.SUCCESS) {
                    val update = data as ForceUpdate?
                    if (update != null && update.forceUpdate == true) {
                        (receiver as BackgroundRequestManager).navigator
                        val activity = captured as Activity
                        val intent = Intent(activity, ForceUpdateActivity::class.java)
                        // This extra is what separates this launch from the suggested one below,
                        // which sets it to true.
                        intent.putExtra("IS_SUGGESTED_UPDATE", false)
                        activity.startActivity(intent)
                        return
                    }
                }
                // A non-success status skips both checks and starts no activity.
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
