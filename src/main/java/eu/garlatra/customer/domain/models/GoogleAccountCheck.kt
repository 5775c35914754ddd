/*
 * Carries a message and whether the checked account is a registered user.
 */
package eu.garlatra.customer.domain.models

class GoogleAccountCheck(
    var message: String,
    var isRegisteredUser: Boolean
)
