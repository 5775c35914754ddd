package app.checkout.ui

/**
 * What DateTimePickerDialog's done button tells (its pickerHelper): the picked date, which the
 * dialog's date listener has already stored on the screen, is to be shown.
 */
interface DateUpdateListener {
    fun onDateSet()
}
