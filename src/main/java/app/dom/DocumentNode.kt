/*
 * Root node of type 0 that holds the top-level children; compatMode is serialized as BackCompat
 * unless changed.
 */
package app.dom

import com.google.gson.annotations.SerializedName

class DocumentNode(id: Int, @SerializedName(value = "childNodes") private val childNodes: List<VNode>) : VNode(id, 0) {
    @SerializedName(value = "compatMode")
    private var compatMode = "BackCompat"
}
