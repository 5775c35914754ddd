package app.model

/**
 * How far off a voucher's date is: already past, today, tomorrow, within the week (2 to 6 days),
 * within the month (7 to 30 days), or further.
 */
enum class DateRange {
    EXPIRED,
    TODAY,
    TOMORROW,
    WITHIN_WEEK,
    WITHIN_MONTH,
    GREATER_THAN_MONTH
}
