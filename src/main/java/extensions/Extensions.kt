package extensions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/** Empties the field and gives it the focus. */
fun EditText.clearTextAndFocus() {
    setText("")
    requestFocus()
}

/** Gives the view the focus and opens the keyboard on it. */
fun View.showKeyboard() {
    requestFocus()
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

/** Closes the keyboard opened for the view's window. */
fun View.hideKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(windowToken, 0)
}

/** Closes the keyboard opened in the activity's window. */
fun Activity.hideKeyboard() {
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(window.decorView.windowToken, 0)
}

/** The hint of an amount field: the template with the currency symbol in it. */
fun String.formatCurrencyHint(template: String, currency: String): String = String.format(template, currency)

/** A value put in the bundle as Parcelable or as Serializable, whichever the class is. */
@Suppress("DEPRECATION", "UNCHECKED_CAST")
fun <T> Bundle.getParcelableCompat(key: String, cls: Class<T>): T? {
    val value = if (Parcelable::class.java.isAssignableFrom(cls)) getParcelable<Parcelable>(key) else getSerializable(key)
    return if (cls.isInstance(value)) value as T else null
}

@Suppress("DEPRECATION", "UNCHECKED_CAST")
fun <T> Intent.getParcelableCompat(key: String, cls: Class<T>): T? = extras?.getParcelableCompat(key, cls)

/** A list put in the bundle as a Parcelable ArrayList or as a Serializable one. */
@Suppress("DEPRECATION", "UNCHECKED_CAST")
fun <T> Bundle.getParcelableArrayListCompat(key: String, cls: Class<T>): ArrayList<T>? {
    val value = if (Parcelable::class.java.isAssignableFrom(cls)) getParcelableArrayList<Parcelable>(key) else getSerializable(key)
    return (value as? ArrayList<*>)?.filterIsInstance(cls)?.let { ArrayList(it) }
}
