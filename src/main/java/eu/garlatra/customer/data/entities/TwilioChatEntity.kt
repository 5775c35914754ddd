/*
 * Pairs a chat access token with a chat ID; both are non-null and reassignable.
 */
package eu.garlatra.customer.data.entities

class TwilioChatEntity(
    var accesstoken: String, var ChatID: String
)
