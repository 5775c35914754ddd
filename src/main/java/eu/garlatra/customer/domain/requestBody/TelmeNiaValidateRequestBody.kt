package eu.garlatra.customer.domain.requestBody

/**
 * Property names keep their capitalised form, so with default serialization the fields are named
 * exactly as written; only TelmeNiaNumber has no default.
 */
data class TelmeNiaValidateRequestBody(

    val TelmeNiaNumber: String?,

    val DateOfBirth: String? = null,

    val LandLineNumber: String? = null,

    val LastName: String? = null,

    val PostalAddress: String? = null,


    )
