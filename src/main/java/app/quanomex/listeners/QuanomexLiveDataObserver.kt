/*
 * Observes the main screen's data streams with one class, casting each emitted value to an
 * ApiResult and choosing how to handle it by the type fixed at construction. Types 0 to 5 share a
 * pattern: raise the activity's pendingRefreshTicks, react to success, then call notifyDataLoaded
 * and resetRefreshCounter. On success they set the alert flag, copy the first name or the stars
 * into the dashboard adapter, or record the fetch time. Types 0 to 4 also pass errors to
 * handleError. Type 6 reconciles locally stored sticker scans with the server's answer. Any other
 * type handles a redeem result by updating the wallet sheet and the stored sticker count and
 * showing a dialog. The two private extensions at the end map the named-argument dialog calls onto
 * DialogHelper's plain showDialog.
 */
package app.quanomex.listeners

import app.ui.TextHelpers
import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.View

import androidx.lifecycle.Observer

import app.analytics2.AnalyticsTracker
import app.result.ApiResult
import app.chat.callbacks.DialogHelper
import prefs.PreferencesHolder
import androidx.core.content.res.ResourcesCompat as DrawableLoader
import app.storage.UserStorage

import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.QuanomexSummaryResponse
import eu.garlatra.customer.domain.models.GetUserStarsResponse
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.views.activities.quanomex.quanomexMain.QuanomexMainActivity

import java.util.Date

/**
 * Observer<Any> lets one class serve streams with different payloads; each branch casts the value
 * to ApiResult, so a value of any other class throws ClassCastException.
 */
class QuanomexLiveDataObserver(
    val quanomexMainActivity: QuanomexMainActivity,
    val type: Int
) : Observer<Any> {
    /**
     * Only the ApiResult part of each cast is checked at run time; the payload type is erased, so
     * a mismatched payload only fails later, when its data is read.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any) {
        when (type) {
            0 -> {
                val apiResult = value as ApiResult<*>
                // The tick count goes up on every emission, whatever its status, before the status
                // is looked at.
                quanomexMainActivity.pendingRefreshTicks++

                when (apiResult.status) {
                    Status.SUCCESS -> {
                        // Success only sets the alert flag; the payload is not read.
                        quanomexMainActivity.alertVisible = true
                    }
                    // Any other status changes nothing here, but it still counts as a tick and
                    // still reaches the two calls below.
                    Status.ERROR -> quanomexMainActivity.handleError(apiResult)
                    else -> {}
                }
                // Both calls run for every status, in this order, after the tick has been raised.
                quanomexMainActivity.notifyDataLoaded()
                quanomexMainActivity.resetRefreshCounter()
            }

            // Handled exactly like type 0.
            1 -> {
                val apiResult = value as ApiResult<*>
                quanomexMainActivity.pendingRefreshTicks++

                when (apiResult.status) {
                    Status.SUCCESS -> {
                        quanomexMainActivity.alertVisible = true
                    }
                    Status.ERROR -> quanomexMainActivity.handleError(apiResult)
                    else -> {}
                }
                quanomexMainActivity.notifyDataLoaded()
                quanomexMainActivity.resetRefreshCounter()
            }

            // Handled exactly like type 0.
            2 -> {
                val apiResult = value as ApiResult<*>
                quanomexMainActivity.pendingRefreshTicks++

                when (apiResult.status) {
                    Status.SUCCESS -> {
                        quanomexMainActivity.alertVisible = true
                    }
                    Status.ERROR -> quanomexMainActivity.handleError(apiResult)
                    else -> {}
                }
                quanomexMainActivity.notifyDataLoaded()
                quanomexMainActivity.resetRefreshCounter()
            }

            3 -> {
                val apiResult = value as ApiResult<QuanomexSummaryResponse?>
                quanomexMainActivity.pendingRefreshTicks++

                when (apiResult.status) {
                    Status.SUCCESS -> {
                        quanomexMainActivity.dashboardFragment?.let { dashboard ->
                            val firstName = apiResult.data?.firstName
                            // The name is copied only when the dashboard, its adapter and a
                            // non-empty name all exist, so a null or empty name leaves whatever
                            // the adapter already holds.
                            if (firstName != null) {
                                val adapter = dashboard.dashboardAdapter
                                if (adapter != null && firstName.isNotEmpty()) {
                                    adapter.userFirstName = firstName
                                }
                            }
                        }
                    }
                    Status.ERROR -> quanomexMainActivity.handleError(apiResult)
                    else -> {}
                }
                quanomexMainActivity.notifyDataLoaded()
                quanomexMainActivity.resetRefreshCounter()
            }

            4 -> {
                val apiResult = value as ApiResult<*>
                quanomexMainActivity.pendingRefreshTicks++

                when (apiResult.status) {
                    Status.SUCCESS -> {
                        // Success records the current time as the last fetch; the payload is
                        // ignored.
                        quanomexMainActivity.lastDataFetchTime = Date()
                    }
                    Status.ERROR -> quanomexMainActivity.handleError(apiResult)
                    else -> {}
                }
                quanomexMainActivity.notifyDataLoaded()
                quanomexMainActivity.resetRefreshCounter()
            }

            5 -> {
                val apiResult = value as ApiResult<GetUserStarsResponse?>
                quanomexMainActivity.pendingRefreshTicks++

                when (apiResult.status) {
                    Status.SUCCESS -> {
                        // The response is read outside the dashboard check, so the deep link below
                        // is still set when there is no dashboard.
                        val response = apiResult.data
                        quanomexMainActivity.dashboardFragment?.let { dashboard ->
                            if (response != null) {
                                val adapter = dashboard.dashboardAdapter
                                if (adapter != null) {
                                    // starsHeaderData is taken from the dashboard's parent
                                    // activity cast to QuanomexMainActivity, not from
                                    // quanomexMainActivity; a parent of another class throws
                                    // ClassCastException.
                                    val activity = dashboard.parentActivity() as QuanomexMainActivity
                                    adapter.userStars = response
                                    adapter.starsHeaderData = activity.starsHeaderData
                                }
                            }
                        }
                        // This is set on every success: to the response's info, or to an empty
                        // string when the response or its info is null.
                        quanomexMainActivity.pendingDeepLinkUrl = response?.info ?: ""
                    }
                    else -> {}
                }

                // In this type any non-success status, errors included, reaches only these two
                // calls and is not passed to handleError.
                quanomexMainActivity.notifyDataLoaded()
                quanomexMainActivity.resetRefreshCounter()
            }

            6 -> {
                // This type does not touch pendingRefreshTicks and calls neither notifyDataLoaded
                // nor resetRefreshCounter; it only reconciles stored stickers.
                val apiResult = value as ApiResult<*>

                when (apiResult.status) {
                    Status.SUCCESS -> {
                        // On success the last scanned sticker, if one is stored, is removed from
                        // the not-synced list.
                        val cafeSolBranchSticker = UserStorage.getLastScannedCafeSolSticker()
                        cafeSolBranchSticker?.let {
                            UserStorage.removeNotSyncedCafeSolSticker(it)
                        }
                    }

                    Status.ERROR -> {
                        // Check error-code
                        when (apiResult.code) {
                            // Codes 400 and 406 roll back the local scan, but only while
                            // walletSheet is non-null; with no sheet nothing is changed.
                            400, 406 -> {
                                quanomexMainActivity.walletSheet?.let { walletSheet ->
                                    UserStorage.decreaseScannedStickersCount(1)

                                    var markedSticker =
                                        UserStorage.getLastScannedCafeSolSticker()

                                    val stickers = UserStorage.getCafeSolNotSyncedStickers()

                                    // The stored count has already been lowered by one; the marked
                                    // sticker is removed only if some not-synced sticker shares
                                    // its branchId, and the loop stops at the first match. For
                                    // example, with not-synced branchIds [3, 5] and a marked
                                    // branchId of 5, the match is at index 1 and the marked
                                    // sticker is removed once.
                                    if (markedSticker != null && stickers != null && stickers.size > 0) {
                                        for (i in stickers.indices) {
                                            if (stickers[i].branchId == markedSticker.branchId) {
                                                UserStorage.removeNotSyncedCafeSolSticker(markedSticker)
                                                break
                                            }
                                        }
                                    }

                                    // The stamp progress is redrawn after the stored count and
                                    // list have been changed.
                                    walletSheet.updateStampProgress(false)

                                    val message = apiResult.message
                                    // A dialog appears only for a non-empty server message; it is
                                    // shown on the sheet's activity, cannot be cancelled and has a
                                    // single close button.
                                    if (!message.isNullOrEmpty()) {
                                        DialogHelper.showDialog(
                                            activity = walletSheet.requireActivity(),
                                            drawable = null,
                                            isCancellable = false,
                                            message = message,
                                            title = null,
                                            positiveTitle = walletSheet.getString(R.string.close),
                                            isPositiveBold = false,
                                            hasTintedTitle = true,
                                            dialogListener = io.sentry.hints.i_2()
                                        )
                                    }
                                }
                            }

                            // 401 goes to the activity's general error handling; any other error
                            // code is ignored in this type.
                            401 -> {
                                quanomexMainActivity.handleError(apiResult)
                            }
                        }
                    }

                    else -> {}
                }
            }

            else -> {
                // Any type not matched above handles a redeem result; loading is hidden first on
                // both success and error.
                val apiResult = value as ApiResult<*>
                when (apiResult.status) {
                    Status.SUCCESS -> {
                        quanomexMainActivity.hideLoading()
                        DialogHelper.showDialog(
                            activity = quanomexMainActivity,
                            drawable = DrawableLoader.getDrawable(
                                quanomexMainActivity.resources,
                                R.drawable.ic_blue_checked,
                                null
                            ),
                            isCancellable = true,
                            message = quanomexMainActivity.getString(R.string.cafe_sol_redeem_success_title),
                            title = quanomexMainActivity.getString(R.string.cafe_sol_redeem_success_description),
                            positiveTitle = quanomexMainActivity.getString(R.string.cafe_sol_redeem_success_cta),
                            isPositiveBold = true,
                            hasTintedTitle = false,
                            dialogListener = null
                        )

                        // Everything in this block is skipped when walletSheet is null, including
                        // the stored count update.
                        quanomexMainActivity.walletSheet?.let {
                            it.nfcBottomSheet?.dismiss()
                            // The new count is the current one minus 8, stored as a string; a
                            // count of 11, for example, is saved as "3". It is written only when
                            // PreferencesHolder.prefs is non-null, and apply saves it
                            // asynchronously.
                            val scannedCount = (UserStorage.getScannedStickersCount() - 8).toString()
                            PreferencesHolder.prefs?.let { preferences ->
                                val editor = preferences.edit()
                                editor.putString("tag_scanned_stickers_count", scannedCount)
                                editor.apply()
                            }
                            // The progress is redrawn only after the new count has been saved.
                            it.updateStampProgress(false)

                            // The empty view is shown exactly when no stamps remain and hidden
                            // otherwise.
                            if (UserStorage.getStampsCount() == 0) {
                                it.binding!!.emptyView.visibility = View.VISIBLE
                            } else {
                                it.binding!!.emptyView.visibility = View.GONE
                            }
                        }

                        AnalyticsTracker.trackCafeSolClick("Redeem success")
                    }

                    Status.ERROR -> {
                        quanomexMainActivity.hideLoading()
                        // Without a network the error goes to a sync dialog on the wallet sheet
                        // and not to handleError; with no sheet nothing is shown at all.
                        if (!TextHelpers.isNetworkAvailable(quanomexMainActivity)) {

                            quanomexMainActivity.walletSheet?.let {
                                it.nfcBottomSheet?.dismiss()
                                DialogHelper.showDialog(
                                    activity = it.requireActivity(),
                                    drawable = DrawableLoader.getDrawable(
                                        it.resources,
                                        R.drawable.ic_sync,
                                        null
                                    ),
                                    isCancellable = false,
                                    message = it.getString(R.string.redeem_sticker_sync_error_title),
                                    title = null,
                                    positiveTitle = it.getString(2131952922),
                                    isPositiveBold = false,
                                    hasTintedTitle = false,
                                    dialogListener = null
                                )
                            }
                        } else {

                            when (apiResult.code) {
                                // For 409 the stamps are hidden, the empty view is shown, the
                                // dashboard is asked to sync stickers and the server message is
                                // shown; handleError is not called.
                                409 -> {
                                    quanomexMainActivity.walletSheet?.updateStampProgress(false)

                                    quanomexMainActivity.walletSheet?.let {
                                        val binding = it.binding!!
                                        binding.stampsView.visibility = View.GONE
                                        binding.emptyView.visibility = View.VISIBLE
                                    }

                                    quanomexMainActivity.dashboardFragment?.syncCafeSolStickers()
                                    DialogHelper.showMessage(
                                        activity = quanomexMainActivity,
                                        message = apiResult.message,
                                        urlString = null,
                                        positiveButtonTitle = quanomexMainActivity.getString(R.string.close),
                                        positiveButtonOnClickListener = null,
                                        alertDialogInterface = null,
                                    )
                                }

                                else -> {
                                    // Every other error while online shows the server message and
                                    // then also goes to handleError, so both the dialog and the
                                    // activity's error handling run.
                                    DialogHelper.showMessage(
                                        activity = quanomexMainActivity,
                                        message = apiResult.message,
                                        urlString = null,
                                        positiveButtonTitle = quanomexMainActivity.getString(R.string.close),
                                        positiveButtonOnClickListener = null,
                                        alertDialogInterface = null,
                                    )
                                    quanomexMainActivity.handleError(apiResult)
                                }
                            }
                        }
                    }
                    else -> {}
                }
            }
        }
    }
}

// The dialog forms the redeem results are shown with, on the app's plain message dialog (its
// title, message and one button; the icon and the text styles are not part of it).
private fun DialogHelper.showDialog(
    activity: Activity, drawable: Drawable?, isCancellable: Boolean, message: String?, title: String?,
    positiveTitle: String?, isPositiveBold: Boolean, hasTintedTitle: Boolean, dialogListener: Any?
) = showDialog(activity, title, message, isCancellable, positiveTitle, null, dialogListener)

/**
 * Shows the message as the plain dialog with no title that can always be cancelled. The URL and
 * alertDialogInterface are dropped, and the click listener is passed on as the dialog listener.
 */
private fun DialogHelper.showMessage(
    activity: Activity, message: String?, urlString: String?, positiveButtonTitle: String?,
    positiveButtonOnClickListener: Any?, alertDialogInterface: Any?
) = showDialog(activity, null, message, true, positiveButtonTitle, null, positiveButtonOnClickListener)
