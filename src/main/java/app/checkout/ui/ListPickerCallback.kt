package app.checkout.ui

/**
 * The sheet a tapped row of a radio list belongs to; kind 0 is a ListPickerSheet, any other a
 * PaymentSheet (AdapterClickListener mode 3).
 */
class ListPickerCallback(val sheet: Any, val kind: Int)
