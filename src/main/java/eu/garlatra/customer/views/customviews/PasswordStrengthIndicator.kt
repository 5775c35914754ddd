/*
 * Checks a password against six rules and marks four text views in its inflated layout with an
 * alert or a check icon. validatePassword first collects the codes of the rules the password
 * fails. It then walks a table that pairs each view with the codes that view reports on. A view
 * gets the alert icon when any of its codes failed, or when the password is empty. The method
 * returns true only when no rule failed.
 */
package eu.garlatra.customer.views.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.databinding.ViewPasswordStrengthBinding
import eu.garlatra.customer.R
import validation.FooterMediaViewHolder
import validation.FooterMediaViewHolder.PASSWORD_EMPTY
import validation.FooterMediaViewHolder.PASSWORD_NO_LOWERCASE
import validation.FooterMediaViewHolder.PASSWORD_NO_NUMBER
import validation.FooterMediaViewHolder.PASSWORD_NO_SPECIAL_CHAR
import validation.FooterMediaViewHolder.PASSWORD_NO_UPPERCASE
import validation.FooterMediaViewHolder.PASSWORD_TOO_SHORT

/**
 * Set of operation for validating password strength.
 */
class PasswordStrengthIndicator(context: Context, attrs: AttributeSet?) :
    RelativeLayout(context, attrs) {
    private val binding: ViewPasswordStrengthBinding?

    val SPECIAL_CHAR_REGEX = ".*[`~!@#$%^&*()\\-_=+\\|\\[{\\]};:',<.>/?£].*"

    init {
        binding = ViewPasswordStrengthBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Validating password based on the requirements
     */
    fun validatePassword(password: String?): Boolean {
        // Each entry yields its code or null, and listOfNotNull drops the nulls, so only failed
        // rules remain. A null or empty password yields just PASSWORD_EMPTY, since every other
        // rule first requires a non-empty password. Example: "abcdefgh" yields
        // PASSWORD_NO_UPPERCASE, PASSWORD_NO_NUMBER and PASSWORD_NO_SPECIAL_CHAR.
        val validationRequirements = listOfNotNull(
            if (password.isNullOrEmpty()) PASSWORD_EMPTY else null,
            if (!password.isNullOrEmpty() && password.length < 8) PASSWORD_TOO_SHORT else null,
            if (!password.isNullOrEmpty() && password.none { it.isLowerCase() }) PASSWORD_NO_LOWERCASE else null,
            if (!password.isNullOrEmpty() && password.none { it.isUpperCase() }) PASSWORD_NO_UPPERCASE else null,
            if (!password.isNullOrEmpty() && password.none { it.isDigit() }) PASSWORD_NO_NUMBER else null,
            if (!password.isNullOrEmpty() && !password.contains(SPECIAL_CHAR_REGEX.toRegex())) PASSWORD_NO_SPECIAL_CHAR else null,
        )

        // The missing-uppercase and missing-lowercase codes share one view. PASSWORD_EMPTY is in
        // no list, so it is handled separately below.
        val validationOutputMap = listOf<Pair<TextView?, List<FooterMediaViewHolder>>>(
            Pair(
                binding?.footerView, listOf(
                    PASSWORD_TOO_SHORT
                )
            ),
            Pair(
                binding?.recyclerView, listOf(
                    PASSWORD_NO_UPPERCASE, PASSWORD_NO_LOWERCASE
                )
            ),
            Pair(
                binding?.bodyView, listOf(
                    PASSWORD_NO_NUMBER
                )
            ),
            Pair(
                binding?.emptyView, listOf(
                    PASSWORD_NO_SPECIAL_CHAR
                )
            ),
        )

        validationOutputMap.forEach { (validationResultTextView, inputValidationResults) ->
            validationResultTextView?.let {
                // Example with "abcdefgh": footerView gets the check icon because the length of 8
                // passes. recyclerView, bodyView and emptyView each get the alert icon.
                val errorDrawable = if (validationRequirements.any {
                        it in inputValidationResults
                    } ||
                    validationRequirements.contains(PASSWORD_EMPTY)
                ) {
                    R.drawable.alert_circle
                } else {
                    R.drawable.check_circle
                }
                validationResultTextView.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(
                        it.context, errorDrawable
                    ), null, null, null
                )
            }
        }
        // A null or empty password returns false, because PASSWORD_EMPTY is in the list.
        return validationRequirements.isEmpty()
    }
}
