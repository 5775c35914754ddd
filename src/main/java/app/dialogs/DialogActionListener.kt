package app.dialogs

/**
 * Told when a message dialog's button confirms (DialogHelper): the action the dialog was shown for
 * (ActionDispatcher.executeAction, by its mode).
 */
interface DialogActionListener {
    fun executeAction()
}
