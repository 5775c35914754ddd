/*
 * Gson payload pairing a node id with its changed attribute values.
 */
package app.dom

import com.google.gson.annotations.SerializedName

internal class AttributeUpdate(@SerializedName(value = "id") private val id: Int, @SerializedName(value = "attributes") private val attributes: Map<String, Any?>)
