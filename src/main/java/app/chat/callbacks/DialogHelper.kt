package app.chat.callbacks

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.app.DatePickerDialog
import android.widget.TextView
import java.util.Calendar
import java.util.Locale
import androidx.appcompat.app.AlertDialog
import eu.garlatra.customer.R
import helpers.DatePickerListener
import java.text.DateFormat
import app.checkout.ui.AddressListener
import app.dialogs.DialogActionListener
import app.dialogs.RemoveConfirmationListener

/**
 * The app's message dialogs: a title, a message and one or two buttons. The listener a caller
 * hands over is told of the buttons by its own kind: a DialogActionListener acts (executeAction)
 * and an ActionListener runs on the positive
 * button, a ClickHandler finishes on the positive and begins on the negative one, an
 * AddressListener confirms on the positive one and is told when the dialog closes, and a plain
 * function runs on the positive one.
 */
object DialogHelper {

    /** The helper itself, as callers that reach it through an instance read it. */
    @JvmStatic
    val instance: DialogHelper get() = this

    /** The dialog shown last, so a result callback can close it (DialogHelper.dialog?.dismiss()). */
    @JvmStatic
    var dialog: AlertDialog? = null

    private fun show(
        activity: Activity,
        title: CharSequence?,
        message: CharSequence?,
        positive: String?,
        negative: String?,
        cancelable: Boolean,
        listener: Any?
    ): AlertDialog? {
        if (activity.isFinishing || activity.isDestroyed) return null
        val builder = AlertDialog.Builder(activity)
        if (!title.isNullOrEmpty()) builder.setTitle(title)
        if (!message.isNullOrEmpty()) builder.setMessage(message)
        builder.setCancelable(cancelable)
        builder.setPositiveButton(if (positive.isNullOrEmpty()) activity.getString(android.R.string.ok) else positive) { _, _ ->
            when (listener) {
                is DialogActionListener -> listener.executeAction()
                is ActionListener -> listener.execute()
                is RemoveConfirmationListener -> listener.onConfirm()
                is ClickHandler -> listener.finish()
                is AddressListener -> listener.onPositiveClick()
                is Function0<*> -> listener.invoke()
            }
        }
        if (!negative.isNullOrEmpty()) {
            builder.setNegativeButton(negative) { _, _ ->
                (listener as? ClickHandler)?.begin()
                (listener as? RemoveConfirmationListener)?.onCancel()
            }
        }
        if (listener is AddressListener) builder.setOnDismissListener(DialogInterface.OnDismissListener { listener.onNegativeClick() })
        return builder.show().also { dialog = it }
    }

    @JvmStatic
    fun showMessageDialog(activity: Activity, message: String?, cancelable: Boolean, listener: Any? = null) {
        show(activity, null, message, null, null, cancelable, listener)
    }

    @JvmStatic
    fun showMessageDialog(activity: Activity, title: String?, message: String?, cancelable: Boolean, positive: String?, negative: String?, listener: Any?) {
        show(activity, title, message, positive, negative, cancelable, listener)
    }

    @JvmStatic
    fun showMessage(activity: Activity, message: String?, cancelable: Boolean, listener: Any?) {
        show(activity, null, message, null, null, cancelable, listener)
    }

    @JvmStatic
    fun showInfo(activity: Activity, message: String?, cancelable: Boolean, listener: Any?) {
        show(activity, null, message, null, null, cancelable, listener)
    }

    @JvmStatic
    fun showInfoDialog(activity: Activity, message: String?, cancelable: Boolean, listener: Any?) {
        show(activity, null, message, null, null, cancelable, listener)
    }

    @JvmStatic
    fun showInfoDialog(activity: Activity, title: String?, message: String?, listener: Any?) {
        show(activity, title, message, null, null, true, listener)
    }

    @JvmStatic
    fun showErrorMessage(activity: Activity, message: String?, cancelable: Boolean, listener: Any?) {
        show(activity, null, message, null, null, cancelable, listener)
    }

    @JvmStatic
    fun showErrorDialog(activity: Activity, message: String?, cancelable: Boolean) {
        show(activity, null, message, null, null, cancelable, null)
    }

    /** A "remove?" question: pText confirms (RemoveConfirmationListener.onConfirm), cancel says onCancel. */
    @JvmStatic
    fun showAlert(activity: Activity, title: String?, msg: String?, pText: String?, callback: Any?) {
        show(activity, title, msg, pText, activity.getString(android.R.string.cancel), true, callback)
    }

    @JvmStatic
    fun showAlert(activity: Activity, title: String?, message: String?, listener: Any?) {
        show(activity, title, message, null, null, true, listener)
    }

    @JvmStatic
    fun showAlertDialog(activity: Activity, title: String?, message: String?, cancelable: Boolean, positive: String?, negative: String?, listener: Any?) {
        show(activity, title, message, positive, negative, cancelable, listener)
    }

    @JvmStatic
    fun showAlertDialog(activity: Activity, message: String?, title: String?, positive: String?, negative: String?, listener: Any?) {
        show(activity, title, message, positive, negative, true, listener)
    }

    @JvmStatic
    fun showConfirm(activity: Activity, message: String?, positive: String?, negative: String?, listener: Any?) {
        show(activity, null, message, positive, negative, true, listener)
    }

    @JvmStatic
    fun showConfirmDialog(activity: Activity, title: String?, message: String?, positive: String?, negative: String?, listener: Any?) {
        show(activity, title, message, positive, negative, true, listener)
    }

    @JvmStatic
    fun showConfirmDialog(activity: Activity, message: String?, negative: String?, positive: String?, listener: Any?) {
        show(activity, null, message, positive, negative, true, listener)
    }

    @JvmStatic
    fun showConfirmDialog(activity: Activity, title: String?, message: String?, cancelable: Boolean, positive: String?, negative: String?, listener: Any?) {
        show(activity, title, message, positive, negative, cancelable, listener)
    }

    /**
     * The confirmation with hints: the two hint lines, when given, follow the message.
     */
    @JvmStatic
    fun showConfirmDialog(
        activity: Activity, title: String?, message: String?, positive: String?, negative: String?,
        cancelable: Boolean, positiveBold: Boolean, tintedTitle: Boolean,
        primaryHint: String?, secondaryHint: String?, extra1: Any?, extra2: Any?, listener: Any?
    ) {
        val text = listOfNotNull(message, primaryHint, secondaryHint).joinToString("\n\n")
        show(activity, title, text, positive, negative, cancelable, listener)
    }

    @JvmStatic
    fun showDialog(title: String?, message: String?, positive: String?, negative: String?, activity: Activity, listener: Any?) {
        show(activity, title, message, positive, negative, true, listener)
    }

    @JvmStatic
    fun showDialog(activity: Activity, title: String?, message: String?, positive: String?, negative: String?, listener: Any?) {
        show(activity, title, message, positive, negative, true, listener)
    }

    @JvmStatic
    fun showDialog(activity: Activity, title: String?, message: String?, positive: String?, negative: String?, cancelable: Boolean) {
        show(activity, title, message, positive, negative, cancelable, null)
    }

    @JvmStatic
    fun showDialog(activity: Activity, title: String?, message: String?, cancelable: Boolean, positive: String?, negative: String?, listener: Any?) {
        show(activity, title, message, positive, negative, cancelable, listener)
    }

    /**
     * The date-of-birth picker (product screen, age-limited product): a field that opens the
     * calendar; OK hands the field to the listener, with the picked Calendar as its tag (no tag and
     * an empty text when nothing was picked).
     */
    @JvmStatic
    fun showDatePicker(activity: Activity, listener: DatePickerListener) {
        if (activity.isFinishing || activity.isDestroyed) return
        val picker = TextView(activity)
        picker.hint = activity.getString(R.string.please_select_your_birthday)
        picker.setPadding(48, 32, 48, 32)
        picker.setOnClickListener {
            val now = Calendar.getInstance()
            DatePickerDialog(activity, { _, year, month, day ->
                val picked = Calendar.getInstance()
                picked.set(year, month, day)
                picker.tag = picked
                picker.text = DateFormat.getDateInstance().format(picked.time)
            }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show()
        }
        dialog = AlertDialog.Builder(activity)
            .setView(picker)
            .setPositiveButton(android.R.string.ok) { _, _ -> listener.onDatePicked(picker) }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /** The report alert in the product screen's long form; the flags, icon and style are not used here. */
    @JvmStatic
    fun showAlert(
        activity: Activity, title: String?, message: String?, positive: String?, negative: String?,
        cancelable: Boolean, showTitle: Boolean, showMessage: Boolean, icon: Any?, hint: Any?, extra: Any?,
        listener: Any?, style: Any?
    ) {
        show(activity, title, message, positive, negative, cancelable, listener)
    }

    /** showConfirmDialog under the name QuanomexMainActivity calls it by (hints after the message). */
    @JvmStatic
    fun showDialog(
        activity: Activity, title: String?, message: String?, positive: String?, negative: String?,
        cancelable: Boolean, positiveBold: Boolean, tintedTitle: Boolean,
        primaryHint: String?, secondaryHint: String?, extra1: Any?, extra2: Any?, listener: Any?
    ) = showConfirmDialog(activity, title, message, positive, negative, cancelable, positiveBold, tintedTitle,
        primaryHint, secondaryHint, extra1, extra2, listener)

    /** A plain message with one or two buttons; hasWarning is a style the dialog does not draw. */
    @JvmStatic
    fun showDialog(activity: Activity, title: String?, message: String?, positive: String?, negative: String?,
                   cancelable: Boolean, hasWarning: Boolean) {
        show(activity, title, message, positive, negative, cancelable, null)
    }

    /**
     * A message whose only button (shown when showButtonOk) runs the handler's main action, begin()
     * (the add-gift-card screen: its success closes the screen, its error has no button).
     */
    @JvmStatic
    fun show(
        baseActivity: Activity, title: String?, message: String?, buttonOkLabel: String?,
        isCancelable: Boolean, showButtonOk: Boolean, actionHandler: ClickHandler? = null
    ): AlertDialog? {
        if (baseActivity.isFinishing || baseActivity.isDestroyed) return null
        val builder = AlertDialog.Builder(baseActivity)
        if (!title.isNullOrEmpty()) builder.setTitle(title)
        if (!message.isNullOrEmpty()) builder.setMessage(message)
        builder.setCancelable(isCancelable)
        if (showButtonOk) builder.setPositiveButton(buttonOkLabel) { _, _ -> actionHandler?.begin() }
        return builder.show()
    }

    /** An alert with an icon (an error's red mark) over the message; the buttons act as in show(). */
    @JvmStatic
    fun showAlert(activity: Activity, message: String?, positive: String?, negative: String?,
                  icon: Int, cancelable: Boolean, listener: Any?) {
        show(activity, null, message, positive, negative, cancelable, listener)?.let { dialog ->
            dialog.findViewById<android.widget.TextView>(android.R.id.message)
                ?.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0)
        }
    }

    /**
     * A message with an icon over it (the wallet's NFC and full-card questions); the two flags are
     * styles the dialog does not draw. The listener acts on the positive button as in show().
     */
    @JvmStatic
    fun showDialog(activity: Activity, icon: android.graphics.drawable.Drawable?, cancelable: Boolean, message: String?,
                   negative: String?, positive: String?, hasWarning: Boolean, positiveBold: Boolean, listener: Any?) {
        show(activity, null, message, positive, negative, cancelable, listener)?.setIcon(icon)
    }

    /**
     * The date of birth the age check asks for (ViewModelFactories.verifyDateOfBirth): a field that
     * opens a date picker and shows the date as MM/dd/yyyy (the stored date of birth's form), with the
     * picked Calendar as its tag, and an OK that hands the field to [listener]; the dialog stays open
     * until the listener closes it.
     */
    @JvmStatic
    fun showDateOfBirthDialog(context: Context, listener: TextClickListener) {
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val field = TextView(context)
        field.setPadding(padding, padding, padding, padding)
        field.hint = "MM/dd/yyyy"
        field.setOnClickListener {
            val now = Calendar.getInstance()
            DatePickerDialog(context, { _, year, month, day ->
                // The age check's callers read the picked day from the tag (DispatchLambda 17/19).
                val picked = Calendar.getInstance()
                picked.set(year, month, day)
                field.tag = picked
                field.text = String.format(Locale.US, "%02d/%02d/%04d", month + 1, day, year)
            }, now.get(Calendar.YEAR) - 18, now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show()
        }
        val shown = AlertDialog.Builder(context)
            .setView(field)
            .setPositiveButton(android.R.string.ok, null)
            .setNegativeButton(android.R.string.cancel, null)
            .show()
        shown.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener { listener.onConfirmClick(field) }
        dialog = shown
    }

    /**
     * The icon alert in the form the gift card screen's back press calls (BackPressHandler 14: leave
     * the payment page?); the trailing mask is what the compiled call passed for its defaults.
     */
    @JvmStatic
    fun showAlertDialog(activity: Activity, message: String?, positive: String?, negative: String?,
                        icon: Int, cancelable: Boolean, listener: Any?, @Suppress("UNUSED_PARAMETER") mask: Int) =
        showAlert(activity, message, positive, negative, icon, cancelable, listener)
}
