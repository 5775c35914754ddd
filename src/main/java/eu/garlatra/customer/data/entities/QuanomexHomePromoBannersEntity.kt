/*
 * Holds banner strings; fashion, grocery and home are non-null, while seasonal alone may be null.
 */
package eu.garlatra.customer.data.entities

class QuanomexHomePromoBannersEntity(
        var fashion: String,
        var grocery: String,
        var home: String,
        var seasonal: String?
)
