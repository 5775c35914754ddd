/*
 * Order invoice view with a required header, footer and invoice info, plus delivered, substituted
 * and removed product lists that are each nullable.
 */
package eu.garlatra.customer.domain.models

class OrderData(
    val isFinalInvoice : Boolean?,
    val orderDataHeader: Header,
    val deliveredProducts: List<DeliveredProduct>?,
    val substitutedProducts: List<SubstitutedProduct>?,
    val removedProducts: List<RemovedProduct>?,
    val hasUnavailableProducts: Boolean?,
    val orderInvoiceInfo: OrderInvoiceInfo,
    val orderDataFooter : Footer,
    val processType: Int?
)
