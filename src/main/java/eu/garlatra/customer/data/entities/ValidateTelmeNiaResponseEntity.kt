/*
 * Wraps a single mutable, nullable response string set through the constructor.
 */
package eu.garlatra.customer.data.entities

class ValidateTelmeNiaResponseEntity {
    var Response: String? = null

    constructor (Response: String?) {
        this.Response = Response
    }
}
