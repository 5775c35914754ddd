/*
 * Removes one basket gift card after the user confirms in a dialog, and only logs a cancel. On
 * confirm it records position as the fragment's lastSelectedIndex, shows the loading view and
 * launches the remove call by position, whose result goes to basketState through setter code 6;
 * the loading view is not hidden here.
 */
package app.giftcard2

import app.analytics2.AnalyticsTracker
import app.dispatch.DispatcherProvider as DispatcherPool
import coroutines.ScopeFactory
import app.dialogs.RemoveConfirmationListener as ConfirmationDialogListener
import launcher.CoroutineLauncher
import usecase.RemoveGiftCardAction

class RemoveConfirmationListener(
    private val fragment: GiftCardCheckoutFragment,
    private val position: Int
) : ConfirmationDialogListener {

    override fun onConfirm() {
        AnalyticsTracker.trackGcCheckoutClick("remove")
        fragment.lastSelectedIndex = position
        fragment.baseActivity().showLoading()
        val viewModel = fragment.viewModel
        val onResult = GiftCardStateSetter(viewModel, 6)
        val giftCardUseCase = viewModel.giftCardUseCase
        giftCardUseCase.secondary = CoroutineLauncher.launch(
            ScopeFactory.create(DispatcherPool.background),
            null,
            null,
            RemoveGiftCardAction(giftCardUseCase, position, onResult, null),
            3
        )
    }

    override fun onCancel() {
        AnalyticsTracker.trackGcCheckoutClick("cancel remove")
    }
}
