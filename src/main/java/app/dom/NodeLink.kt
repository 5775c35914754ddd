/*
 * Places a serialized node under parentId, before nextId; either id may be null.
 */
package app.dom

import com.google.gson.annotations.SerializedName

internal class NodeLink(@SerializedName(value = "node") private val node: VNode, @SerializedName(value = "parentId") private val parentId: Int?, @SerializedName(value = "nextId") private val nextId: Int?)
