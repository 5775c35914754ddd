/*
 * Carries a non-null message and a flag for registered-user status.
 */
package eu.garlatra.customer.data.entities

class GoogleAccountCheckEntity (
        var message: String,
        var isRegisterdUser: Boolean
)
