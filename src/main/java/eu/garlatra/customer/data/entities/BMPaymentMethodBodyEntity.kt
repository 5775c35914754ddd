/*
 * Holds a non-null list of payment methods, one optional single method and a link.
 */
package eu.garlatra.customer.data.entities

class BMPaymentMethodBodyEntity(
    val paymentMethods: List<GarlatraPaymentMethodEntity>,
    val paymentMethod: GarlatraPaymentMethodEntity?,
    val BadBanksLink: String?
)
