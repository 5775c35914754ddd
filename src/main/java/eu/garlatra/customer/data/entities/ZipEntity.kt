/*
 * Holds a zip record whose ID is required while the zip text and active flag may be null.
 */
package eu.garlatra.customer.data.entities

class ZipEntity(
    val ID: String,
    val Zip: String?,
    val IsActive: Boolean?
)
