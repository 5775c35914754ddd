/*
 * Request body pairing a non-null list of GarlatraPaymentMethod entries with an optional
 * badBanksLink string.
 */
package eu.garlatra.customer.domain.models

class BMPaymentMethodBody(

    val paymentMethods: List<GarlatraPaymentMethod>,
    val badBanksLink: String?
)
