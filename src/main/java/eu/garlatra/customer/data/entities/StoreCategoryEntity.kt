/*
 * All five fields are required: ID, Name, ParentID, ImageUrl and SpecialID.
 */
package eu.garlatra.customer.data.entities

class StoreCategoryEntity constructor(
    val ID: Int,
    val Name: String,
    val ParentID: Int,
    val ImageUrl: String,
    val SpecialID: Int
)
