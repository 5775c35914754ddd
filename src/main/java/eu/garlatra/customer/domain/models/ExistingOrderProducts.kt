package eu.garlatra.customer.domain.models

//inside order
class ExistingOrderProducts(
    val orderStatus: Int?,
    val branchID: Int?,
    val storeName: String?,
    val extraItems: List<ExistingProducts>?,
    val products: List<ExistingProducts>?
)
