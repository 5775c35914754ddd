package app.checkout.schedule

/**
 * What DeliveryScheduleSheet tells its host activity: the sheet was closed without a new time.
 */
interface BottomSheetListener {
    fun onScheduleSheetClosed()
}
