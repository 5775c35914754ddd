/*
 * Groups small helpers used across the UI: fixed-locale date formatters, value mappings, phone and
 * email checks, network and keyboard access, and builders that turn plain strings into styled,
 * clickable text. The object's only state is its formatter fields, which are created once and
 * shared by every caller. Each span builder finds its target with indexOf and takes end as start
 * plus the target's length. It then layers font, colour and click spans over those offsets and
 * assigns the result to the TextView. The link builders also install LinkMovementMethod so the
 * click spans receive taps. distanceKm also writes its result onto the store it measures.
 */
package app.ui

import app.base.BaseActivity
import app.checkout.ui.CustomTypefaceSpan
import app.chat.callbacks.LinkClickableSpan

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.util.Base64
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.NumberPicker
import android.widget.TextView

import com.google.android.gms.maps.model.LatLng

import eu.garlatra.customer.GarlatraApplication
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.QuanomexStore

import io.michaelrocks.libphonenumber.android.NumberParseException

import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

import androidx.core.content.ContextCompat
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import config.AppFlavor
import app.vouchers.VoucherType

object TextHelpers {

    /**
     * The SimpleDateFormat patterns use Locale.US and the java.time formatters use Locale.UK, so
     * month and weekday names stay English whatever the device locale is.
     */
    val isoDateTimeFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
    val dateTimeFormat = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.US)
    val shortDateFormat = SimpleDateFormat("dd MMM yyyy", Locale.US)
    /**
     * "d" prints the day without zero padding and "MMM" a three-letter month, so day 3 of March
     * prints as "3 Mar" plus the year here; dayMonthFormatter drops the year.
     */
    val dateFormatter = DateTimeFormatter.ofPattern("d MMM yyyy", Locale.UK)
    val weekdayDateFormatter = DateTimeFormatter.ofPattern("EE d MMM yyyy", Locale.UK)
    val dayMonthFormatter = DateTimeFormatter.ofPattern("d MMM", Locale.UK)

    fun formatDayMonth(date: LocalDate): String = date.format(dayMonthFormatter)

    /** A wallet voucher's expiry ("Expires 3 Mar 2025") and its validity span ("Valid from 1 Mar to 3 Mar"). */
    fun formatExpiryDate(date: LocalDate?): String = date?.format(dateFormatter) ?: ""

    /**
     * Uses the day-and-month pattern, so unlike formatExpiryDate the year is omitted; null yields
     * an empty string.
     */
    fun formatShortDate(date: LocalDate?): String = date?.format(dayMonthFormatter) ?: ""

    /**
     * Encodes the string's UTF-8 bytes; Base64.DEFAULT wraps long output and ends it with a
     * newline, so callers needing a single line must strip it. Null in gives null out.
     */
    fun encodeBase64(s: String?): String? = s?.let { Base64.encodeToString(it.toByteArray(), Base64.DEFAULT) }

    /**
     * Only these two symbols map to codes; any other symbol, and null, fall back to "EUR".
     */
    fun currencyCode(s: String?): String = when (s) {
        "€" -> "EUR"
        "£" -> "GBP"
        else -> "EUR"
    }

    // Haversine distance in kilometres, also stored on the store
    fun distanceKm(quanomexStore: QuanomexStore, location: LatLng): Double {
        val loc1 = LatLng(quanomexStore.latitude, quanomexStore.longitude)
        val lat1 = Math.toRadians(loc1.latitude)
        val lng1 = Math.toRadians(loc1.longitude)
        val lat2 = Math.toRadians(location.latitude)
        val lng2 = Math.toRadians(location.longitude)
        val sinHalfLat = sin((lat1 - lat2) * 0.5)
        val sinHalfLng = sin((lng1 - lng2) * 0.5)
        // Haversine on radians: a is the squared half-chord and c the central angle. Example: two
        // points one degree of latitude apart on one meridian give c = 0.017453 rad; times
        // 6,371,009 m that is about 111,195 m, returned as about 111.2 km.
        val a = cos(lat1) * (cos(lat2) * (sinHalfLng * sinHalfLng)) + sinHalfLat * sinHalfLat
        val c = 2.0 * asin(sqrt(a))
        // mean Earth radius in metres
        val distance = (c * 6.371009E6) / 1000
        // Overwrites the store's distance on every call, so the last location passed in is the one
        // it reflects.
        quanomexStore.distance = distance
        return distance
    }

    /**
     * A leading 0 is replaced by +353, e.g. "0123456789" becomes "+353123456789". A number
     * starting with neither 0 nor + gets the prefix added, so "123456789" gives the same result.
     * Anything starting with + is returned untouched, and an empty string becomes the bare prefix.
     */
    fun toIrishPhoneNumber(pPhoneNumber: String): String {
        var tPhoneNumber = pPhoneNumber
        if (pPhoneNumber.startsWith("0")) {
            val tTrimmedNumber = pPhoneNumber.substring(1, pPhoneNumber.length)
            tPhoneNumber = "+353$tTrimmedNumber"
        } else if (!pPhoneNumber.startsWith("+")) {
            tPhoneNumber = "+353$pPhoneNumber"
        }
        return tPhoneNumber
    }

    /**
     * Maps the numeric type code: 5 and 9 have their own types, and every other value, including
     * null, is a plain Voucher.
     */
    fun voucherTypeOf(integer: Int?): VoucherType = when (integer) {
        5 -> VoucherType.RewardVoucher
        9 -> VoucherType.ReturnVoucher
        else -> VoucherType.Voucher
    }

    /**
     * The typed search text as it is sent: trimmed, runs of whitespace made single spaces; null
     * when nothing is left.
     */
    fun getCleanedQuery(query: String): String? =
        query.trim().replace(Regex("\\s+"), " ").takeIf { it.isNotEmpty() }

    /**
     * Same answer as isNetworkConnected: whether an active network exists and is connected, not
     * whether any server answers.
     */
    fun isNetworkAvailable(context: Context): Boolean = isNetworkConnected(context)

    fun hideKeyboard(context: Context, view: View) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Flags 0 hides the keyboard however it was shown; the view's window token identifies
        // which window's input to close.
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun isNetworkConnected(pContext: Context): Boolean {
        val cm = pContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // activeNetworkInfo is null when there is no default network, and that reports false.
        val activeNetwork = cm.activeNetworkInfo
        return activeNetwork != null && activeNetwork.isConnected
    }

    /**
     * Rejects any character other than digits after one optional leading "+", then lets
     * libphonenumber parse and validate. With no "+" and a null region the first parse throws
     * NumberParseException, which returns false. An empty string passes the digit loop but also
     * fails to parse.
     */
    fun isValidPhoneNumber(context: BaseActivity, phoneNumber: String): Boolean {
        val tPhoneNumberHelper = PhoneNumberUtil.createInstance(context)
        return try {
            // only digits may follow an optional leading "+"
            for (ch in phoneNumber.removePrefix("+")) {
                if (ch !in '0'..'9') return false
            }
            val phoneNumberProto = tPhoneNumberHelper.parse(phoneNumber, null)
            val regionCode = phoneNumberProto.countryCode.toString()
            val proto = tPhoneNumberHelper.parse(phoneNumber, regionCode)
            tPhoneNumberHelper.isValidNumber(proto)
        } catch (e: NumberParseException) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Null is rejected before matching; matches() requires the whole input to fit the platform
     * EMAIL_ADDRESS pattern, so leading or trailing spaces fail.
     */
    fun isValidEmail(target: CharSequence?): Boolean {
        return target != null && android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches()
    }

    /**
     * Wraps the url in a browser-specific scheme and launches it. If no installed activity
     * resolves that scheme and the app is visible, the intent data is replaced by the plain url so
     * any handler can open it. Otherwise the scheme intent is started as is, and an
     * ActivityNotFoundException is only printed.
     */
    fun openInChrome(context: Context, url: String?) {
        try {
            val uri = Uri.parse("googlechrome://navigate?url=$url")
            val i = Intent(Intent.ACTION_VIEW, uri)
            val packageManager = context.packageManager
            val info = i.resolveActivity(packageManager)
            if (info == null && GarlatraApplication.isAppVisible) {
                i.data = Uri.parse(url)
            }
            context.startActivity(i)
        } catch (anfe: android.content.ActivityNotFoundException) {
            anfe.printStackTrace()
        }
    }

    fun setDividerColor(picker: NumberPicker, color: Int) {
        // Reaches the picker's private divider drawable by reflection and stops at the first field
        // with that name; when no such field exists, nothing changes.
        val pickerFields = NumberPicker::class.java.declaredFields
        for (pf in pickerFields) {
            if (pf.name == "mSelectionDivider") {
                // Access must be opened before set(), or the private field raises
                // IllegalAccessException, which is caught and printed like the other failures.
                pf.isAccessible = true
                try {
                    val colorDrawable = ColorDrawable(color)
                    pf.set(picker, colorDrawable)
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                } catch (e: Resources.NotFoundException) {
                    e.printStackTrace()
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                }
                break
            }
        }
    }

    /**
     * Links every "Privacy Policy" in any case and the first exact "Terms and Conditions",
     * installs the result on textView and returns it. tnc and pp replace the URLs only when both
     * are non-null. Otherwise two named build flavors take precedence, then region 1 or 2, and
     * else the defaults stay.
     */
    fun setPrivacyPolicyText(context: Context, textView: TextView, text: String, region: Int?, tnc: String?, pp: String?): SpannableStringBuilder {

        var lTermsAndConditionsUrl = "https://shop-eu.example/Home/Terms"
        var lPrivacyPolicyUrl = "https://www.shop-eu.example/Home/Privacy"

        if (tnc != null && pp != null) {
            lTermsAndConditionsUrl = tnc
            lPrivacyPolicyUrl = pp
        } else {
            if (AppFlavor.getFlavor() == "Woodies") {
                lTermsAndConditionsUrl = "https://www.shop-ie.example/terms"
                lPrivacyPolicyUrl = "https://www.shop-ie.example/privacy"
            } else if (AppFlavor.getFlavor() == "Quanomex") {
                lTermsAndConditionsUrl = "https://www.retailer.example/content/telmenia-terms-conditions?utm_source=App%20Traffic&utm_medium=App%20Traffic&utm_campaign=App%20Traffic%20-%20Sign%20Up%20T&Cs"
                lPrivacyPolicyUrl = "https://www.retailer.example/content/privacy-policy?utm_source=App%20Traffic&utm_medium=App%20Traffic&utm_campaign=App%20Traffic%20-%20Sign%20Up%20Privacy"
            } else if (region != null && region == 1) {
                lTermsAndConditionsUrl = "https://shop-ie.example/terms"
                lPrivacyPolicyUrl = "https://shop-ie.example/Privacy"
            } else if (region != null && region == 2) {
                lTermsAndConditionsUrl = "https://shop-uk.example/Terms"
                lPrivacyPolicyUrl = "https://shop-uk.example/Privacy"
            }
        }

        // The builder copies text, so indices found in text are valid offsets into sb.
        val sb = SpannableStringBuilder(text)
        val indices = ArrayList<Int>()

        if (text != null && !"Privacy Policy".isBlank()) {
            // Kotlin's case-insensitive search treats a negative start as 0, and each later search
            // starts one past the previous hit. Example: "Read our Privacy Policy and privacy
            // policy" yields indices 9 and 28.
            var index: Int = text.indexOf("Privacy Policy", -1, ignoreCase = true)

            while (index != -1) {
                indices.add(index)
                index = text.indexOf("Privacy Policy", index + 1, ignoreCase = true)
            }
        }

        for (ind in indices) {
            val start = ind
            // 14 is the length of "Privacy Policy", so each span covers exactly its match, e.g. 9
            // to 23 and 28 to 42 above.
            val end = start + 14

            if (start != -1 && end != -1) {
                sb.setSpan(WebLinkSpan(context, lPrivacyPolicyUrl), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        // This search is case-sensitive and finds only the first occurrence, and 20 is the
        // phrase's length. When the phrase is absent the index stays -1 and no span is set.
        val tCtaIndex = text.indexOf("Terms and Conditions", 0, false)
        val tCtaIndexEnd = tCtaIndex + 20
        if (tCtaIndex != -1 && tCtaIndexEnd != -1) {
            sb.setSpan(WebLinkSpanAlt(context, lTermsAndConditionsUrl), tCtaIndex, tCtaIndexEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // LinkMovementMethod routes touches to the ClickableSpans, and without it taps on the
        // links do nothing; the transparent highlight hides the colour flash behind a tapped link.
        textView.text = sb
        textView.highlightColor = Color.TRANSPARENT
        textView.movementMethod = LinkMovementMethod.getInstance()
        return sb
    }

    /**
     * Only region picks the URL, 1 or 2, else the default. The first case-sensitive match of
     * termsText opens it through WebLinkSpan2, and a colour span covering the whole text is added
     * afterwards.
     */
    fun setTermsText(context: BaseActivity, textView: TextView, text: String, termsText: String, region: Int?, color: Int) {

        var lTermsAndConditionsUrl = "https://shop-eu.example/Home/Terms"

        if (region != null && region == 1) {
            lTermsAndConditionsUrl = "https://shop-ie.example/Terms"
        } else if (region != null && region == 2) {
            lTermsAndConditionsUrl = "https://shop-uk.example/Terms"
        }

        val sb = SpannableStringBuilder(text)
        val start = text.indexOf(termsText, 0, false)
        val end = start + termsText.length

        sb.setSpan(WebLinkSpan2(context, lTermsAndConditionsUrl), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        sb.setSpan(ForegroundColorSpan(color), 0, sb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.text = sb
        textView.highlightColor = Color.TRANSPARENT
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * The text around textBold gets the bold face and the textBold match itself the regular face.
     * textBoldColor is a colour resource id. The link is added only when both textLink and
     * textLinkSpan are given: taps reach textLinkSpan through DelegatingSpan, and the range takes
     * the accent colour.
     */
    fun setSpannedLinks(context: Context, textView: TextView, text: String, textBold: String?, textBoldColor: Int?, textLink: String?, textLinkSpan: ClickableSpan?) {

        val sb = SpannableStringBuilder(text)

        if (textBold != null) {
            val start = text.indexOf(textBold, 0, false)
            val end = start + textBold.length
            val fontBold = Typeface.createFromAsset(context.assets, context.getString(R.string.matter_bold))
            val fontRegular = Typeface.createFromAsset(context.assets, context.getString(R.string.matter_regular))
            // Three adjacent ranges cover the whole text: [0,start), [start,end) and [end,length).
            // Example: "Tap here now" with textBold "here" gives 0 to 4 bold, 4 to 8 regular and 8
            // to 12 bold.
            sb.setSpan(CustomTypefaceSpan(fontBold), 0, start, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            sb.setSpan(CustomTypefaceSpan(fontRegular), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            sb.setSpan(CustomTypefaceSpan(fontBold), end, text.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

            if (textBoldColor != null) {
                val textLinkStart = text.indexOf(textBold, 0, false)
                val textLinkEnd = textLinkStart + textBold.length
                var color = ContextCompat.getColor(context, textBoldColor)
                sb.setSpan(ForegroundColorSpan(color), textLinkStart, textLinkEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }

        if (textLink != null) {
            val start = text.indexOf(textLink, 0, false)
            val end = start + textLink.length
            if (textLinkSpan != null) {
                sb.setSpan(DelegatingSpan(textLinkSpan, 0), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                val color = context.resources.getColor(R.color.purple_accent)
                sb.setSpan(ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        textView.text = sb
        textView.highlightColor = Color.TRANSPARENT
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Does nothing when text or textLink is null. The click span is attached only when
     * linkSpanUnderline is true and textLinkSpan is given, while the colour and bold spans go on
     * the link range in every case.
     */
    fun setClickableText(context: Context, tv: TextView, text: String?, textLink: String?, linkSpanColor: Int, linkSpanUnderline: Boolean, linkSpanBold: Boolean?, textLinkSpan: LinkClickableSpan?) {

        if (text != null && textLink != null) {

            val start = text.indexOf(textLink, 0, false)
            val end = start + textLink.length
            tv.text = text
            val spanText = tv.text
            val ss = SpannableString(spanText)

            if (linkSpanUnderline) {
                if (textLinkSpan != null) {
                    ss.setSpan(DelegatingSpan(textLinkSpan, 1), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    val color = context.resources.getColor(R.color.purple_accent)
                    ss.setSpan(ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                ss.setSpan(UnderlineSpan(), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }

            // linkSpanColor is a colour resource id, added after the accent colour above over the
            // same range.
            var color = ContextCompat.getColor(context, linkSpanColor)
            ss.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            // true uses the bundled bold font asset, while false and null use the platform bold
            // style, so the link is bold either way.
            if (linkSpanBold == true) {
                val fontBold = Typeface.createFromAsset(context.assets, context.getString(R.string.matter_bold))
                ss.setSpan(CustomTypefaceSpan(fontBold), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            } else {
                val boldSpan = StyleSpan(Typeface.BOLD)
                ss.setSpan(boldSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }

            tv.text = ss
            tv.highlightColor = Color.TRANSPARENT
            tv.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * The bold font runs from the start of the text through the end of textLink, not only over the
     * link. The textLink range is made clickable through DelegatingSpan and tinted with the accent
     * colour. Example: "Already a member? Log in" with textLink "Log in" bolds all 24 characters
     * and links 18 to 24.
     */
    fun setLinkSpan(context: ContextWrapper, textView: TextView, text: String, textLink: String?, textLinkSpan: ClickableSpan) {

        val sb = SpannableStringBuilder(text)

        if (textLink != null) {
            val start = text.indexOf(textLink, 0, false)
            val end = start + textLink.length
            val fontBold = Typeface.createFromAsset(context.assets, context.getString(R.string.matter_bold))
            sb.setSpan(CustomTypefaceSpan(fontBold), 0, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            sb.setSpan(DelegatingSpan(textLinkSpan, 2), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            val color = context.resources.getColor(R.color.purple_accent)
            sb.setSpan(ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        textView.text = sb
        textView.highlightColor = Color.TRANSPARENT
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Uses the same three-range layout as setSpannedLinks: boldSpanText gets the regular face and
     * the rest the bold face. The fonts are loaded even when view is null, and then nothing is
     * shown.
     */
    fun setBoldSpan(context: BaseActivity, view: TextView?, text: String, boldSpanText: String) {
        val start = text.indexOf(boldSpanText, 0, false)
        val end = start + boldSpanText.length
        val fontBold = Typeface.createFromAsset(context.assets, context.getString(R.string.matter_bold))
        val fontRegular = Typeface.createFromAsset(context.assets, context.getString(R.string.matter_regular))
        val spannable = SpannableStringBuilder(text)
        spannable.setSpan(CustomTypefaceSpan(fontBold), 0, start, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        spannable.setSpan(CustomTypefaceSpan(fontRegular), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        spannable.setSpan(CustomTypefaceSpan(fontBold), end, text.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        view?.text = spannable
    }

    /**
     * Reverse of setBoldSpan: the match gets fontBold plus foregroundColorSpan, and the text
     * around it gets fontRegular. Any exception from placing spans, such as spanText not occurring
     * in text, is printed and the view keeps its previous text.
     */
    fun setStyledSpan(view: TextView?, text: String, spanText: String, fontRegular: Typeface, fontBold: Typeface, foregroundColorSpan: ForegroundColorSpan?) {
        try {
            val start = text.indexOf(spanText, 0, false)
            val end = start + spanText.length
            val spannable = SpannableStringBuilder(text)
            spannable.setSpan(CustomTypefaceSpan(fontRegular), 0, start, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            spannable.setSpan(CustomTypefaceSpan(fontBold), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            spannable.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(CustomTypefaceSpan(fontRegular), end, text.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            view?.text = spannable
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same format as formatExpiryDate but takes a non-null date.
     */
    fun formatDate(date: LocalDate): String = date.format(dateFormatter)
}
