/*
 * Holds a competition's image, redirect target, name and description as mutable nullable strings.
 */
package eu.garlatra.customer.data.entities

class QuanomexCompetitionEntity(
        var imageUrl: String?,
        var redirectUrl: String?,
        var name: String?,
        var desc: String?
)
