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
) {
    /** Lower-case names the club registration form's checkboxes write (no fields of their own: not sent). */
    @get:JvmName("emailLower")
    @set:JvmName("setEmailLower")
    var email: Boolean?
        get() = Email
        set(value) { Email = value }
    @get:JvmName("smsLower")
    @set:JvmName("setSmsLower")
    var sms: Boolean?
        get() = Sms
        set(value) { Sms = value }
    @get:JvmName("postLower")
    @set:JvmName("setPostLower")
    var post: Boolean?
        get() = Post
        set(value) { Post = value }
}
