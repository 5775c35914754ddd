package eu.garlatra.customer.views.activities.orderData

import android.app.Activity
import android.content.Intent
import android.net.Uri
import eu.garlatra.customer.R

/**
 * How the shop's support is reached from the invoice: its phone number and email address.
 */
class SupportContacts(val supportPhoneNo: String?, val supportEmail: String?)

/** The app's support contacts (string resources). */
fun Activity.applicationCache(): SupportContacts? =
    SupportContacts(getString(R.string.support_phone_no), getString(R.string.support_email))

/** Opens the dialer with the number filled in. */
fun openCameraActivity(activity: Activity, phoneNo: String) {
    activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNo")))
}

/** Opens an email to the recipients with the subject and text filled in. */
fun openCompose(activity: Activity, subject: String, text: String, recipients: ArrayList<String>) {
    val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
    intent.putExtra(Intent.EXTRA_EMAIL, recipients.toTypedArray())
    intent.putExtra(Intent.EXTRA_SUBJECT, subject)
    intent.putExtra(Intent.EXTRA_TEXT, text)
    activity.startActivity(Intent.createChooser(intent, subject))
}

/** The support email's subject: the topic and the order it is about. */
fun generateSupportSubject(activity: Activity, topic: String, orderId: Int): String =
    activity.getString(R.string.support_subject_order, topic, orderId)
