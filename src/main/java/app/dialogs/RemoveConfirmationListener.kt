package app.dialogs

/** Told which button of a "remove?" dialog was pressed (DialogHelper.showAlert). */
interface RemoveConfirmationListener {
    fun onConfirm()
    fun onCancel()
}
