/*
 * Holds description, info, nullable star flags and a Byte-ranged current index.
 */
package eu.garlatra.customer.data.entities

@Suppress("ArrayInDataClass")
class GetUserStarsResponseBody (val Description : String?, val Stars : Array<Boolean?>?, val CurrentIndex : Byte?, val Info : String?)
