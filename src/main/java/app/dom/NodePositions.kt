/*
 * Wraps BottomSheetMessageBuilder entries under positions, serialized with source fixed at 6.
 */
package app.dom

import com.google.gson.annotations.SerializedName

class NodePositions(@SerializedName("positions") private val positions: ArrayList<BottomSheetMessageBuilder>) {
    @SerializedName("source")
    private val source = 6
}
