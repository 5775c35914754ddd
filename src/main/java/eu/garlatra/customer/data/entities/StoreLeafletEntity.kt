/*
 * Leaflet record whose only required field is its string ID; the title, links, description, string
 * start and end dates, and the active flag may all be null.
 */
package eu.garlatra.customer.data.entities

data class StoreLeafletEntity(
    val ID: String,
    val Title: String?,
    val PdfLinkUrl: String?,
    val ThumbnailUrl: String?,
    val Description: String?,
    val DateStart: String?,
    val DateEnd: String?,
    val Active: Boolean?,

)
