/*
 * Text node of type 3 that takes its id by incrementing nextNodeId; isStyle starts as true.
 */
package app.dom

import com.google.gson.annotations.SerializedName

internal class TextNode(@SerializedName("textContent") private var textContent: String) : VNode(id = ++nextNodeId, type = 3) {
    @SerializedName("isStyle")
    private var isStyle: Boolean? = true
}
