/*
 * Carries store, branch, city and category identifiers with their names; every field is nullable.
 */
package eu.garlatra.customer.domain.models

class StoreCategoryDetailsIterable(
    val storeId: Int?,
    val categoryId: Int?,
    val branchId:Int?,
    val storeName:String?,
    val cityId:Int? ,
    val categoryName:String?,
    val cityName:String?,
    val specialId:Int?
)
