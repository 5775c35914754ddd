/*
 * Carries one encoded note as the body of an add-special request.
 */
package eu.garlatra.customer.domain.requestBody

data class AddSpecialRequestBody(
    val EncodedNote:String
)
