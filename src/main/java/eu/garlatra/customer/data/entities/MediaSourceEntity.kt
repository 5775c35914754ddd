/*
 * A media source with an integer id and a name, kept from code shrinking.
 */
package eu.garlatra.customer.data.entities

import androidx.annotation.Keep

@Keep
class MediaSourceEntity(val ID: Int, val Name: String)
