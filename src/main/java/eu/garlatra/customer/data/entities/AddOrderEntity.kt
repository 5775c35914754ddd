/*
 * Data holder whose fields all default to null except message, which every constructor call must
 * pass, even as null.
 */
package eu.garlatra.customer.data.entities

data class AddOrderEntity(
    val ID: Int? = null,
    val MembershipFreeDeliveryPrice: String? = null,
    val ClientSecret: String? = null,
    val PaymentIntentUrl: String? = null,
    val slotIsNotAvailable: String? = null,
    val RequiresAction: Boolean? = null,
    val message: String?,
    val NextOrderPromo: NextOrderPromoEntity? = null
)
