package verification

import android.content.Context
import app.util4.ViewModelFactories

/**
 * The age check of an age-limited product: true when the stored date of birth allows it; without a
 * stored date the date-of-birth dialog opens and [onConfirmed] runs once a date is confirmed.
 */
object AgeVerification {
    fun checkAgeLimit(context: Context, ageLimit: Int?, onConfirmed: () -> Unit): Boolean =
        ViewModelFactories.verifyDateOfBirth(context, ageLimit) { onConfirmed() }
}
