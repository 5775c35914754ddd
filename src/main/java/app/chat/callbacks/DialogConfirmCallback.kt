package app.chat.callbacks

/**
 * The confirm button of a one-button dialog (SingleDialogButtonListener runs it before dismissing).
 */
interface DialogConfirmCallback {
    fun onConfirm()
}
