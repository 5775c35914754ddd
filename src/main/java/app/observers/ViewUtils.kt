package app.observers

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ImageSpan
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.view.doOnLayout
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject
import java.io.Serializable
import java.util.Locale
import kotlin.coroutines.resume

/**
 * View, keyboard, extras and formatting helpers shared by the screens.
 */
object ViewUtils {

    @JvmStatic
    fun focusAndShowKeyboard(view: View) {
        view.requestFocus()
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /** The press feedback of tappable views: a view shrinks a little while it is held down. */
    @JvmStatic
    fun addClickEffect(vararg views: View?) {
        for (view in views) {
            view?.setOnTouchListener { v, event ->
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> v.animate().scaleX(0.96f).scaleY(0.96f).setDuration(80).start()
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                        v.animate().scaleX(1f).scaleY(1f).setDuration(80).start()
                }
                false
            }
        }
    }

    /** The same press feedback under the name the store list's rows use (MenuAdapter). */
    @JvmStatic
    fun applyAccessibility(vararg views: View?) = addClickEffect(*views)

    @JvmStatic
    fun <T : Serializable> getSerializableExtra(intent: Intent?, key: String, cls: Class<T>): T? {
        if (intent == null) return null
        return if (Build.VERSION.SDK_INT >= 33) intent.getSerializableExtra(key, cls)
        else @Suppress("DEPRECATION") cls.cast(intent.getSerializableExtra(key))
    }

    @JvmStatic
    fun <T : Serializable> getSerializableCompat(bundle: Bundle, key: String, cls: Class<T>): T? {
        return if (Build.VERSION.SDK_INT >= 33) bundle.getSerializable(key, cls)
        else @Suppress("DEPRECATION") cls.cast(bundle.getSerializable(key))
    }

    @JvmStatic
    fun <T : Parcelable> getParcelableCompat(bundle: Bundle, key: String, cls: Class<T>): T? {
        return if (Build.VERSION.SDK_INT >= 33) bundle.getParcelable(key, cls)
        else @Suppress("DEPRECATION") bundle.getParcelable(key)
    }

    @JvmStatic
    fun <T : Parcelable> getParcelableArrayListCompat(bundle: Bundle, key: String, cls: Class<T>): ArrayList<T>? {
        return if (Build.VERSION.SDK_INT >= 33) bundle.getParcelableArrayList(key, cls)
        else @Suppress("DEPRECATION") bundle.getParcelableArrayList(key)
    }

    /** A list put as a Serializable ArrayList (the product images are Serializable); empty when absent. */
    @JvmStatic
    fun <T : Serializable> getParcelableList(bundle: Bundle, key: String, cls: Class<T>): ArrayList<T> {
        @Suppress("DEPRECATION", "UNCHECKED_CAST")
        val list = bundle.getSerializable(key) as? ArrayList<*> ?: return ArrayList()
        return ArrayList(list.filterIsInstance(cls))
    }

    /** A screen whose smallest side is at least 600dp. */
    @JvmStatic
    fun isTablet(context: Context): Boolean = context.resources.configuration.smallestScreenWidthDp >= 600

    @JvmStatic
    fun convertDpToPixels(dp: Int, context: Context): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics).toInt()

    /** Fills format (e.g. R.string.gift_card_amount_format) with the currency and then the value. */
    @JvmStatic
    fun formatWithCurrency(currency: String, format: String, value: Any?): String = String.format(format, currency, value)

    @JvmStatic
    fun formatPrice(currencySymbol: String, amount: Double): String =
        currencySymbol + String.format(Locale.UK, "%.2f", amount)

    /** A card number in groups of four digits. */
    @JvmStatic
    fun formatCardNumber(number: String?): String = number.orEmpty().replace(" ", "").chunked(4).joinToString(" ")

    /** A phone number as typed, without its spaces. */
    @JvmStatic
    fun formatPhoneNumber(phone: String): String = phone.replace("\\s".toRegex(), "")

    @JvmStatic
    fun showSnackbar(view: View, message: String) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show()
    }

    /** Shows a message that may carry HTML markup. */
    @JvmStatic
    fun showText(textView: TextView, message: String) {
        textView.text = HtmlCompat.fromHtml(message, HtmlCompat.FROM_HTML_MODE_LEGACY)
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    @JvmStatic
    fun setLast4Text(textView: TextView, format: Int, last4: String?) {
        textView.text = textView.context.getString(format, last4)
    }

    /** Replaces the placeholder in the view's text with the drawable, drawn at width x height. */
    @JvmStatic
    fun replaceWithIcon(textView: TextView, placeholder: String, drawable: Int, width: Int, height: Int) {
        val text = textView.text.toString()
        val start = text.indexOf(placeholder)
        val icon = ContextCompat.getDrawable(textView.context, drawable)
        if (start < 0 || icon == null) return
        icon.setBounds(0, 0, width, height)
        val spannable = SpannableString(text)
        spannable.setSpan(ImageSpan(icon, ImageSpan.ALIGN_BOTTOM), start, start + placeholder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.text = spannable
    }

    @JvmStatic
    fun jsonToMap(json: JSONObject): Map<String, Any?> {
        val map = HashMap<String, Any?>()
        for (key in json.keys()) map[key] = json.opt(key).takeUnless { it == JSONObject.NULL }
        return map
    }

    /** Suspends until the view has been laid out (at once when it already is). */
    @JvmStatic
    suspend fun awaitLayout(view: View, @Suppress("UNUSED_PARAMETER") owner: Any?) {
        if (view.isLaidOut && !view.isLayoutRequested) return
        suspendCancellableCoroutine { cont -> view.doOnLayout { if (cont.isActive) cont.resume(Unit) } }
    }
}
