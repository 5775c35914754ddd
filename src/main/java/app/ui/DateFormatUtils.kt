/*
 * Formats and converts dates and prices for the screens and the API. Date strings are parsed with
 * SimpleDateFormat patterns, and day counts go through daysBetween, which compares only year and
 * day-of-year. Price helpers format with the default locale and then turn every comma into a dot.
 * Two shared formatter instances back several methods, while the others build a new formatter on
 * each call. Many later members are alias names that delegate to the earlier ones.
 */
package app.ui

import enums.Currency2
import util.StringUtils
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.floor

internal object DateFormatUtils {
    @JvmField
    val ddMMyyyyFormat = SimpleDateFormat("dd/MM/yyyy", Locale.US)
    /** The day/month/year format under the name the store list reads (MenuAdapter, DateFormats.dateFormat). */
    val dateFormat: SimpleDateFormat get() = ddMMyyyyFormat
    /**
     * Shared by daysFromTodayUs and apiDateFormat.
     */
    private val mmDDyyyyFormat = SimpleDateFormat("MM/dd/yyyy", Locale.US)

    /**
     * Counts the days between today and an MM/dd/yyyy date; the result is never negative, so past
     * and future dates are not told apart.
     */
    fun daysFromTodayUs(strDate: String): Int {
        val now = Calendar.getInstance()
        // Only the hour is cleared, but daysBetween reads nothing finer than the day, so the time
        // of day does not affect the count.
        now.set(Calendar.HOUR_OF_DAY, 0)
        val target = Calendar.getInstance()
        try {
            // If parsing fails, target keeps the current time and the result is 0.
            target.time = mmDDyyyyFormat.parse(strDate)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return daysBetween(now, target)
    }

    fun daysFromTodayIso(strDate: String): Int {
        // The pattern uses "hh" (12-hour) and the default locale and time zone.
        val formatter = SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss")
        val now = Calendar.getInstance()
        now.set(Calendar.HOUR_OF_DAY, 0)
        val target = Calendar.getInstance()
        try {
            target.time = formatter.parse(strDate)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return daysBetween(now, target)
    }

    /**
     * For two different years, dayOne is made the later date. It steps back one year at a time,
     * adding each earlier year's full length. Example: dayOne is day 5 of year Y+1 and dayTwo is
     * day 360 of leap year Y. One step gives extraDays 366, and the result is 366 - 360 + 5 = 11.
     */
    fun daysBetween(day1: Calendar, day2: Calendar): Int {
        // Clones keep the loop's add() calls from changing the caller's calendars.
        var dayOne = day1.clone() as Calendar
        var dayTwo = day2.clone() as Calendar
        if (dayOne[Calendar.YEAR] == dayTwo[Calendar.YEAR]) {
            return Math.abs(dayOne[Calendar.DAY_OF_YEAR] - dayTwo[Calendar.DAY_OF_YEAR])
        } else {
            if (dayTwo[Calendar.YEAR] > dayOne[Calendar.YEAR]) { //swap them
                val temp: Calendar = dayOne
                dayOne = dayTwo
                dayTwo = temp
            }
            var extraDays: Int = 0
            val dayOneOriginalYearDays: Int = dayOne[Calendar.DAY_OF_YEAR]
            while (dayOne[Calendar.YEAR] > dayTwo[Calendar.YEAR]) {
                dayOne.add(Calendar.YEAR, -1)

                // getActualMaximum() important for leap years
                extraDays += dayOne.getActualMaximum(Calendar.DAY_OF_YEAR)
            }
            return extraDays - dayTwo[Calendar.DAY_OF_YEAR] + dayOneOriginalYearDays
        }
    }

    fun convertToLocalTime(stringDate: String): String {
        val simpleDateFormat: SimpleDateFormat =
            SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss")
        // A ParseException from this parse is not caught and reaches the caller.
        val date: Date = simpleDateFormat.parse(stringDate)
        var offset = 0
        try {
            val timezoneOffsetSimpleDateFormat = SimpleDateFormat("zzz")
            // The zone name (for example GMT+05:30) is split around "GMT" and ":". If the name has
            // no "GMT" part, indexing throws, and the offset stays 0.
            val timezoneOffset = timezoneOffsetSimpleDateFormat.format(date).split("GMT")[1].split(":")
            // Only the hour part of the offset is applied; minutes are not added.
            offset = timezoneOffset[0].toInt() * 3600000
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val tempTime: Long = date.time + offset

        val localTime = Date()
        localTime.time = tempTime
        // The output is in 12-hour form with no AM/PM marker.
        val outputFormat: SimpleDateFormat = SimpleDateFormat("hh:mm")
        return outputFormat.format(localTime)
    }

    @JvmStatic
    fun formatDayMonthYear(calendar: Calendar): String {
        return ddMMyyyyFormat.format(calendar.time)
    }

    /** The picked date of birth (the date pickers' TextView tag) as its callers name it: dd/MM/yyyy. */
    fun formatDate(calendar: Calendar): String = formatDayMonthYear(calendar)

    /**
     * Returns null when the input does not parse as MM/dd/yyyy.
     */
    fun usToEuDate(input: String): String? {
        val from = SimpleDateFormat("MM/dd/yyyy")
        val to = SimpleDateFormat("dd/MM/yyyy", Locale.US)
        var date: Date? = null
        try {
            date = from.parse(input)
        } catch (e: ParseException) {
            e.printStackTrace()
            return null
        }
        return to.format(date)
    }

    fun euToUsDate(input: String): String? {
        val from = SimpleDateFormat("dd/MM/yyyy")
        val to = SimpleDateFormat("MM/dd/yyyy", Locale.US)
        var date: Date? = null
        try {
            date = from.parse(input)
        } catch (e: ParseException) {
            e.printStackTrace()
            return null
        }
        return to.format(date)
    }

    /**
     * Turns a yyyy-MM-dd'T'hh:mm:ss string into dd/MM/yy, returning null on a parse failure.
     */
    fun isoToShortDate(iso: String): String? {
        val from = SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss")
        val to = SimpleDateFormat("dd/MM/yy", Locale.US)
        var date: Date? = null
        try {
            date = from.parse(iso)
        } catch (e: ParseException) {
            e.printStackTrace()
            return null
        }
        return to.format(date)
    }

    @JvmStatic
    fun formatDateSpaced(calendar: Calendar): String {
        val format = SimpleDateFormat("dd / MM / yyyy", Locale.US)
        return format.format(calendar.time)
    }

    fun formatUsDate(calendar: Calendar): String {
        val format = SimpleDateFormat("MM/dd/yyyy", Locale.US)
        return format.format(calendar.time)
    }

    /**
     * The currency text, passed through StringUtils.ensurePlaceholder with "%s", is used as the
     * format pattern. The two-decimal price fills the placeholder, and a null currency becomes the
     * text "null". The final replace also turns any comma in the currency text into a dot.
     */
    fun formatPriceTemplate(price: Double?, currency: String?): String {
        return String.format(
            Locale.US,
            StringUtils.ensurePlaceholder(currency.toString(), "%s"),
            formatTwoDecimals(price)
        ).replace(",", ".")
    }

    fun formatStringTemplate(price: String?, currency: String?): String {
        return String.format(
            Locale.US,
            StringUtils.ensurePlaceholder(currency.toString(), "%s"),
            price
        ).replace(",", ".")
    }

    /**
     * The fraction is truncated toward zero: 12.99 gives "€12".
     */
    fun formatEuro(priceCode: Double): String {
        val currency = Currency2.Euro
        return String.format(
            Locale.US,
            "€%s",
            priceCode.toInt().toString()
        )
    }

    /**
     * Whole amounts show no decimals and others show two. For example, 5.0 with code 1 gives "£5",
     * and 5.5 with any other code gives "€5.50".
     */
    fun formatCurrency(priceCode: Double, currencyCode: Int?): String {
        val currency = Currency2.Euro
        val currencySymbol = when (currencyCode) {
            1 -> "£"
            else -> "€"
        }
        val formattedPrice = if (priceCode == floor(priceCode)) {
            val df = DecimalFormat("0.##", DecimalFormatSymbols(Locale.getDefault()))
            df.format(priceCode).replace(",", ".")
        } else {
            // %.2f follows the default locale, which is why the comma is replaced.
            String.format("%.2f", priceCode).replace(",", ".")
        }

        return String.format(
            Locale.US,
            "$currencySymbol%s",
            formattedPrice
        )
    }

    /**
     * Returns "" for null; otherwise gives two decimals with a dot, so 3.5 gives "3.50".
     */
    fun formatTwoDecimals(priceCode: Double?): String {
        if (priceCode == null) return ""
        val df = DecimalFormat("0.00", DecimalFormatSymbols(Locale.getDefault()))
        return df.format(priceCode).replace(",", ".")
    }

    fun formatDecimalString(value: String): String {
        val df = DecimalFormat("0.00", DecimalFormatSymbols(Locale.getDefault()))
        return df.format(value.toDouble()).replace(",", ".")

    }

    /**
     * Returns a pattern with the day number and a quoted suffix. Days 11–13 take "th", so day 12
     * gives "d'th'", while day 22 gives "d'nd'".
     */
    fun ordinalDaySuffix(date: LocalDate): String {
        val day: Int = date.dayOfMonth
        return when {
            day in 11..13 -> {
                "d'th'"
            }
            day % 10 == 1 -> {
                "d'st'"
            }
            day % 10 == 2 -> {
                "d'nd'"
            }
            day % 10 == 3 -> {
                "d'rd'"
            }
            else -> {
                "d'th'"
            }
        }
    }

    // The names other callers use for the formats above. Dates the API exchanges (user date of
    // birth) are MM/dd/yyyy; the date fields show "dd / MM / yyyy" and keep dd/MM/yyyy in their tag,
    // but sign-up's, which it sends as it stands, in the API's format.
    val apiDateFormat: SimpleDateFormat get() = mmDDyyyyFormat

    /**
     * Produces dd / MM / yyyy.
     */
    fun toDisplayDate(calendar: Calendar): String = formatDateSpaced(calendar)

    /**
     * Produces dd/MM/yyyy through the shared day-first formatter.
     */
    fun toApiDate(calendar: Calendar): String = formatDayMonthYear(calendar)

    /**
     * Produces MM/dd/yyyy.
     */
    fun formatDateOfBirth(calendar: Calendar): String = formatUsDate(calendar)

    /** A stored (MM/dd/yyyy) date of birth as the date field shows it. */
    fun formatDate(date: String): String? = usToEuDate(date)

    /** A date field's tag (dd/MM/yyyy) as the API takes it. */
    fun parseDate(date: String): String? = euToUsDate(date)

    /**
     * A null date is passed on as empty text, so the parse-failure path of daysFromTodayUs
     * applies.
     */
    fun daysSince(date: String?): Int = daysFromTodayUs(date.orEmpty())

    /**
     * A null date is passed on as empty text, so the parse-failure path of daysFromTodayIso
     * applies.
     */
    fun dayDistance(date: String?): Int = daysFromTodayIso(date.orEmpty())

    fun formatPrice(price: Double?): String = formatTwoDecimals(price)

    fun formatAmount(amount: Double?): String = formatTwoDecimals(amount)

    /**
     * The same as formatCurrency with a numeric code, where 1 means £.
     */
    fun formatAmount(priceCode: Double, currencyCode: Int?): String = formatCurrency(priceCode, currencyCode)

    /** The same, for a caller that holds the currency symbol (the cart: £ is code 1, anything else €). */
    fun formatCurrency(priceCode: Double, currencySymbol: String): String = formatCurrency(priceCode, if (currencySymbol == "£") 1 else 0)
}
