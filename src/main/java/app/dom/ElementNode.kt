/*
 * Gson-serialized element of type 2 with a tag name, attributes and children, which default to an
 * empty map and an empty list.
 */
package app.dom

import com.google.gson.annotations.SerializedName

/**
 * Omitting id takes the next value from the shared nextNodeId counter, which is incremented before
 * use.
 */
class ElementNode constructor(id: Int = ++nextNodeId, @SerializedName(value = "tagName") private var tagName: String, @SerializedName(value = "attributes") private var attributes: Map<String, Any?> = emptyMap(), @SerializedName(value = "childNodes") private val childNodes: List<VNode> = emptyList()) : VNode(id, 2) {

    @SerializedName(value = "isSVG")
    private var isSVG: Boolean? = null

    @SerializedName(value = "needBlock")
    private var needBlock: Boolean? = null

    @SerializedName(value = "isCustom")
    private var isCustom: Boolean? = null
}
