/*
 * Pairs a chat access token with a chat ID; both are required and can be reassigned.
 */
package eu.garlatra.customer.domain.models

class TwilioChat(
    var accesstoken: String,
    var chatID: String,
)
