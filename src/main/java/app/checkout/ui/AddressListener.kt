package app.checkout.ui

/** The buttons of the address screen's delivery messages: confirm saves anyway, dismiss closes the message. */
interface AddressListener {
    fun onConfirm()

    fun onDismiss()
}
