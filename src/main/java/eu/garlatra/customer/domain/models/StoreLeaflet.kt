/*
 * Leaflet record keyed by a non-null id; title, links, description, string start and end dates,
 * and active flag may be null.
 */
package eu.garlatra.customer.domain.models

data class StoreLeaflet(
    val id:String,
    val title:String?,
    val pdfLinkUrl:String?,
    val thumbnailUrl:String?,
    val description:String?,
    val dateStart:String?,
    val dateEnd:String?,
    val active: Boolean?
)
