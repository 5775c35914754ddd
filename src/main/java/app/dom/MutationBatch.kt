/*
 * Gson payload for one batch of DOM changes: added node links, removals, attribute updates and
 * text entries, always tagged with source 0.
 */
package app.dom

import com.google.gson.annotations.SerializedName

internal class MutationBatch(@SerializedName("adds") private val adds: ArrayList<NodeLink>, @SerializedName("removes") private val removes: ArrayList<NodeRemoval>, @SerializedName("attributes") private val attributes: ArrayList<AttributeUpdate>, @SerializedName("texts") private val texts: List<Any?>) {
    @SerializedName("source")
    private val source = 0

    @SerializedName("isAttachIframe")
    private val isAttachIframe: Boolean? = null
}
