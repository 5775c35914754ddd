/*
 * Holds a user profile; only id is non-null, and digitalId is the only read-only property.
 */
package eu.garlatra.customer.domain.models

class User(
    var id: Int,
    var firstName: String?,
    var lastName: String?,
    var email: String?,
    var mobileNumber: String?,
    var receiveSms: Boolean?,
    var isGuest: Boolean?,
    var zipName: String?,
    var dateOfBirth: String?,
    var zipID: String?,
    var userMembershipID: String?,
    var telmeNiaCardNumber: String?,
    var userName : String ? ,
    var emailConfirmed : Boolean? ,
    val digitalId : String?,
    var message : String?,
)
