package app.checkout.ui

/**
 * The two buttons of a MessageDialog, as DialogButtonListener reports them.
 */
interface AddressListener {
    fun onPositiveClick()

    fun onNegativeClick()
}
