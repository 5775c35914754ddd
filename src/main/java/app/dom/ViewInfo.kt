/*
 * Holds one captured view as an element node of type 2, with its geometry, text, accessibility and
 * styling data, linked into a tree. insertChild attaches children and keeps each sibling's
 * nextIndex pointing at the node after it. copy makes a duplicate with no children and no extras.
 * equals and hashCode cover every stored property, including children and the transient keys, so
 * two nodes match only when their whole subtrees do.
 */
package app.dom

import android.graphics.Matrix
import app.geometry.Bounds
import app.replay2.ViewExtras

/**
 * bounds, clipBounds, isScrollX and isScrollY are plain parameters, so nothing keeps them after
 * construction; extras defaults to a fresh ViewExtras for each instance.
 */
internal class ViewInfo(val id: Int, val viewClassName: String, val accessibilityLabel: String? = null, val contentDescription: String? = null, var clickable: Boolean = false, val x: Int, val y: Int, val scale: Float? = null, val width: Int, val height: Int, val scrollX: Int = 0, val scrollY: Int = 0, val transform: Matrix? = null, bounds: Bounds?, clipBounds: Bounds?, val parentInfo: ParentState?, val tag: String?, val parentId: Int?, var nextId: Int? = null, val alpha: Float?, val visible: Boolean?, val background: String?, val zIndex: Int?, val hint: String?, val text: String?, val resourceId: String?, val accessibilityText: String?, val tooltip: String?, isScrollX: Bounds?, isScrollY: Bounds?, var index: Int?, var children: MutableList<ViewInfo>? = null, @Transient var cachedKey: String? = null, @Transient val stateKey: String?, val extras: ViewExtras? = ViewExtras()) : VNode(id = id, type = 2) {
    /**
     * Geometry-only form: w and h become width and height, and contentDescription and the fields
     * from bounds through index become null.
     */
    constructor(id: Int, viewClassName: String, accessibilityLabel: String? = null, clickable: Boolean = false, x: Int, y: Int, scale: Float? = null, w: Int, h: Int, scrollX: Int = 0, scrollY: Int = 0, transform: Matrix? = null, children: ArrayDeque<ViewInfo>? = null, extras: ViewExtras? = ViewExtras()) : this(id, viewClassName, accessibilityLabel, null, clickable, x, y, scale, w, h, scrollX, scrollY, transform, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, children, null, null, extras)

    /**
     * Id of the next sibling, set by the parent's insertChild; copy leaves it null.
     */
    var nextIndex: Int? = null

    // Adds a child at the given position (appends when negative) and keeps the sibling next-links in order
    fun insertChild(child: ViewInfo?, position: Int) {
        // A null child is ignored; the children list is created only on the first insertion.
        if (child == null) return
        if (this.children == null) {
            this.children = ArrayDeque()
        }
        // The child's index records the parent's nodeId(), not the child's slot in the list.
        child.index = this.nodeId()
        if (position < 0) {
            // Append: the old last child, if there is one, now points at the new child; the new
            // child's own nextIndex is left as it was.
            this.children?.lastOrNull()?.nextIndex = child.nodeId()
            this.children?.add(child)
        } else {
            if (position > 0) {
                // A position above the current size fails here with an index error, because the
                // predecessor slot does not exist.
                this.children?.get(position - 1)?.nextIndex = child.nodeId()
            }
            this.children?.add(position, child)
            // With [A, B], inserting C at 1 sets A.nextIndex to C, gives [A, C, B], and since 1 <
            // 2 sets C.nextIndex to B; a position equal to the size acts like an append.
            if (position < this.children!!.size.minus(1)) {
                child.nextIndex = this.children?.get(position + 1)?.nodeId()
            }
        }
    }

    /**
     * Shallow copy without children, extras, Bounds values or nextIndex, so it equals its source
     * only when those were already null.
     */
    fun copy(): ViewInfo {
        return ViewInfo(id, viewClassName, accessibilityLabel, contentDescription, clickable, x, y, scale, width, height, scrollX, scrollY, transform, null, null, parentInfo, tag, parentId, nextId, alpha, visible, background, zIndex, hint, text, resourceId, accessibilityText, tooltip, null, null, index, null, cachedKey, stateKey, null)
    }

    override fun equals(other: Any?): Boolean {
        // Compares every stored property, comparing children through list equality and transform
        // through Matrix.equals; the unstored Bounds parameters play no part.
        return if (this === other) true else other is ViewInfo && id == other.id && viewClassName == other.viewClassName && accessibilityLabel == other.accessibilityLabel && contentDescription == other.contentDescription && clickable == other.clickable && x == other.x && y == other.y && scale == other.scale && width == other.width && height == other.height && scrollX == other.scrollX && scrollY == other.scrollY && transform == other.transform && parentInfo == other.parentInfo && tag == other.tag && parentId == other.parentId && nextId == other.nextId && alpha == other.alpha && visible == other.visible && background == other.background && zIndex == other.zIndex && hint == other.hint && text == other.text && resourceId == other.resourceId && accessibilityText == other.accessibilityText && tooltip == other.tooltip && index == other.index && nextIndex == other.nextIndex && children == other.children && cachedKey == other.cachedKey && stateKey == other.stateKey && extras == other.extras
    }

    override fun hashCode(): Int {
        // Mixes fields in the same order that equals compares them, so equal nodes hash alike;
        // when there are children, this walks the whole subtree.
        var result = id.hashCode()
        result = 31 * result + viewClassName.hashCode()
        result = 31 * result + (accessibilityLabel?.hashCode() ?: 0)
        result = 31 * result + (contentDescription?.hashCode() ?: 0)
        result = 31 * result + clickable.hashCode()
        result = 31 * result + x
        result = 31 * result + y
        result = 31 * result + (scale?.hashCode() ?: 0)
        result = 31 * result + width
        result = 31 * result + height
        result = 31 * result + scrollX
        result = 31 * result + scrollY
        result = result * 31 + (transform?.hashCode() ?: 0)
        // slots of the unstored Bounds arguments
        result = 31 * result + 0
        result = 31 * result + 0
        result = 31 * result + (parentInfo?.hashCode() ?: 0)
        result = 31 * result + (tag?.hashCode() ?: 0)
        result = 31 * result + (parentId?.hashCode() ?: 0)
        result = 31 * result + (nextId?.hashCode() ?: 0)
        result = 31 * result + (alpha?.hashCode() ?: 0)
        result = 31 * result + (visible?.hashCode() ?: 0)
        result = 31 * result + (background?.hashCode() ?: 0)
        result = 31 * result + (zIndex?.hashCode() ?: 0)
        result = 31 * result + (hint?.hashCode() ?: 0)
        result = 31 * result + (text?.hashCode() ?: 0)
        result = 31 * result + (resourceId?.hashCode() ?: 0)
        result = 31 * result + (accessibilityText?.hashCode() ?: 0)
        result = 31 * result + (tooltip?.hashCode() ?: 0)
        // slots of the unstored Bounds arguments
        result = 31 * result + 0
        result = 31 * result + 0
        result = 31 * result + (index?.hashCode() ?: 0)
        result = 31 * result + (nextIndex?.hashCode() ?: 0)
        result = 31 * result + (children?.hashCode() ?: 0)
        result = 31 * result + (cachedKey?.hashCode() ?: 0)
        result = 31 * result + (stateKey?.hashCode() ?: 0)
        return 31 * result + (extras?.hashCode() ?: 0)
    }

    override fun toString(): String {
        // Prints the class name and label, then position and size, in bracketed groups; a null
        // label appears as the text null.
        val sb = StringBuilder("[").append(viewClassName).append(' ').append(accessibilityLabel).append("] [xy=").append(x).append(',').append(y).append("] [wh=").append(width).append("}x").append(height)
        sb.append(']')
        return sb.toString()
    }
}
