package app.paperless

import eu.garlatra.customer.views.activities.quanomex.quanomexAccountDetails.PreferencesActivity

/**
 * What the password sheet (app.checkout.ui.PasswordDialogFragment) reaches through its callbacks:
 * the preferences screen whose biometric switch asked for the password.
 */
class PasswordState(val activity: PreferencesActivity)
