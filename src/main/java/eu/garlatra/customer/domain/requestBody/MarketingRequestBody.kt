package eu.garlatra.customer.domain.requestBody

/**
 * Properties are var and nullable, so a body can be built up and changed before sending.
 */
data class MarketingRequestBody(
    var Coeliac: Boolean?,
    var Email: Boolean?,
    var Post: Boolean?,
    var Sms: Boolean?,
    var TandC: Boolean?
)
