/*
 * Turns a tree of ViewInfo nodes into ElementNode div elements whose attributes carry inline CSS.
 * buildNodeTree walks the tree and calls buildNodeAttributes for each node. buildNodeAttributes
 * builds the style text through inlineStyle and joinStyles. When a node has image data, it also
 * adds an ImageStyleEntry to the caller's shared imageContent list. buildImageStyle later turns
 * such an entry into a class rule whose selector matches that node's class attribute.
 */
package mobile.style

import android.graphics.Matrix
import app.dom.ElementNode
import app.dom.ViewInfo
import app.resources.ResourceNamePatterns
import ui.BottomSheetBuilder

object MobileStyleBuilder {

  /**
   * These declarations are appended last for clickable nodes. In CSS a later declaration of the
   * same property wins, so these background and border values override the node's own.
   */
  val DEFAULT_STYLES = mapOf(
    "background-color" to "#DEDFE2",
    "background-image" to
      "url(https://static.amplitude.com/onenav/static/img/image-not-supported.svg)",
    "background-size" to "clamp(64px, 20%, 80%)",
    "background-repeat" to "no-repeat",
    "background-position" to "center",
    "border" to "dotted",
    "border-width" to "2px",
    "border-color" to "red"
  )

  private val ALLOWED_NODE_TAGS = listOf(
    "^View$",
    "Button$",
    "ImageView$",
    "Text",
    "^DecorView$",
    "Layout$",
    "LayoutCompat$",
    "^ActionBarContainer$",
    "Toolbar$",
    "ContainerView$",
    "ScrollView$",
    "RecyclerView$",
    "ComposeView$",
    "^AmpBlockedView$"
  )

  /**
   * Children are built before the node's own attributes, so imageContent fills in post-order. For
   * a parent P with children A and B, the entries for A and B come before P's. Null or empty
   * children give an empty list.
   */
  fun buildNodeTree(mobileNode: ViewInfo, imageContent: ArrayList<ImageStyleEntry>): ElementNode {
    val children = ArrayList<ElementNode>()
    mobileNode.children?.takeIf { it.isNotEmpty() }?.forEach {
      children.add(buildNodeTree(it,  imageContent))
    }
    return ElementNode(
      tagName = mobileNode.resolveTagName(),
      namespace = "div",
      attributes = buildNodeAttributes(mobileNode, imageContent),
      children = children
    )
  }

  fun buildNodeAttributes(
    mobileNode: ViewInfo,
    imageContent: ArrayList<ImageStyleEntry>
  ): Map<String, Any?> {
    // Keeps the low 24 bits and drops alpha, so 0xFF112233 formats as #112233.
    fun Int.toHex(): String = String.format("#%06X", this and 0xFFFFFF)
    val backgroundImageLinks: MutableList<String> = ArrayList<String>()

    // Null values stay in this map, but joinStyles skips them.
    val colorStyles: Map<String, Any?> = mapOf(
      "color" to mobileNode.parentId?.toHex(),
      "background-color" to mobileNode.nextId?.toHex(),
      "font-size" to mobileNode.alpha?.toInt(),
      "font-family" to mobileNode.background,
      "text-transform" to ("uppercase".takeIf { mobileNode.visible == true })
    )

    val boxStyleInputs: MutableMap<String, Any?> = colorStyles.toMutableMap()

    mobileNode.zIndex?.let {
      boxStyleInputs["font-weight"] = it
    }

    // Every value is null, so this map adds nothing to the style text.
    val radiusStyles: Map<String, Any?> = mapOf(
      "border-top-left-radius" to null,
      "border-top-right-radius" to null,
      "border-bottom-right-radius" to null,
      "border-bottom-left-radius" to null
    )

    val viewportLeftPx = mobileNode.x
    val viewportTopPx = mobileNode.y
    val viewportRightPx = mobileNode.x + mobileNode.width
    val viewportBottomPx = mobileNode.y + mobileNode.height

    // Width and height reduce to the node's own size: x=10 and width=100 give left:10px and
    // width:100px.
    val boxStyles: Array<Pair<String, Any?>> = arrayOf(
      "position" to "absolute",
      "left" to "${viewportLeftPx}px",
      "top" to "${viewportTopPx}px",
      "width" to "${viewportRightPx - viewportLeftPx}px",
      "height" to "${viewportBottomPx - viewportTopPx}px"
    )

    // The z-index is computed but not added to any style.
    val borderStyles: Map<String, Any?> = mapOf(
      "z-index" to mobileNode.scale?.toInt()?.takeIf { it != 0 }
    )

    val decorations = mutableMapOf<String, Any?>()
    val sy = mobileNode.scrollY
    val sx = mobileNode.scrollX
    // A zero scroll adds no margin. A scrollY of 40 gives margin-top:-40px, which shifts the
    // content up by the scrolled distance.
    if (sy != 0) {
      decorations["margin-top"] = "${sy * -1}px"
    }
    if (sx != 0) {
      decorations["margin-left"] = "${sx * -1}px"
    }

    mobileNode.transform?.let {
      // Identity matrices are skipped, so untransformed nodes carry no transform.
      if (!it.isIdentity) {
        val matrixValues = FloatArray(9)
        it.getValues(matrixValues)
        // CSS matrix(a,b,c,d,e,f) takes scaleX, skewY, skewX, scaleY, translateX and translateY in
        // that order, picked here from Android's 3x3 value array by index. The origin 0 0 applies
        // the matrix from the top-left corner instead of the CSS default center.
        decorations["transform"] =
          "matrix(${matrixValues[Matrix.MSCALE_X]}, ${matrixValues[Matrix.MSKEW_Y]}, ${matrixValues[Matrix.MSKEW_X]}, ${matrixValues[Matrix.MSCALE_Y]}, ${matrixValues[Matrix.MTRANS_X]}, ${matrixValues[Matrix.MTRANS_Y]})"
        decorations["transform-origin"] = "0 0"
      }
    }

    // cachedKey wins when it is present. Only nodes whose stateKey is imageNode fall back to a
    // fixed placeholder icon; all others get no image.
    val identificationValue: String? = mobileNode.cachedKey ?: if (mobileNode.stateKey == "imageNode") {
      "https://static.amplitude.com/onenav/static/img/image-icon.svg"
    } else {
      null
    }

    identificationValue?.let {
      // Lowercase hex SHA-256 of the image data, used as the CSS class suffix
      val identifier = DigestHolder.sha256.value.digest(it.toByteArray(charset = Charsets.UTF_8))
        .joinToString(separator = "") { byte -> "%02x".format(byte) }
      val imageStyleEntry = ImageStyleEntry(
        image = BottomSheetBuilder(
          hash = identifier,
          data = it,
          kind = mobileNode.stateKey
        ),
        id = "bg-${identifier}"
      )
      // The id goes into this node's class attribute, and the entry goes into the shared list,
      // which links the element to the rule buildImageStyle makes for it.
      backgroundImageLinks.add(imageStyleEntry.id)
      imageContent.add(imageStyleEntry)
    }

    // Order matters here because a later declaration of the same property overrides an earlier
    // one.
    val styleString = inlineStyle(*boxStyles) +
      joinStyles(
        input = decorations, unit = ""
      ) +
      joinStyles(
        input = radiusStyles, unit = "px"
      ) +
      joinStyles(
        input = boxStyleInputs, unit = ""
      ) +
      (if (mobileNode.clickable)
        joinStyles( input = DEFAULT_STYLES, unit = "")
      else "")

    // The three patterns are applied in sequence. A null accessibilityLabel leaves
    // data-resource-name null.
    val sanitizedResourceName = (mobileNode.accessibilityLabel?.replace(ResourceNamePatterns.first, ResourceNamePatterns.replacement)
      ?.replace(ResourceNamePatterns.second, ResourceNamePatterns.replacement)
      ?.replace(ResourceNamePatterns.third, ResourceNamePatterns.replacement)
      )

    val attrs = mapOf<String, Any?>(
      "style" to styleString,
      "data-view-class" to mobileNode.viewClassName,
      "data-resource-name" to sanitizedResourceName
    )
    // The class attribute is added only when this node produced an image entry.
    val finalizedAttributes = if (backgroundImageLinks.isNotEmpty()) attrs + mapOf<String, Any?>("class" to backgroundImageLinks.joinToString(" ")) else attrs

    // data-handler is added only when contentDescription is non-null.
    return mobileNode.contentDescription?.let { handler ->
      finalizedAttributes + mapOf<String, Any?>("data-handler" to handler)
    } ?: finalizedAttributes

  }

  /**
   * LinkedHashMap keeps argument order. A repeated key keeps its first position but takes its last
   * value.
   */
  fun inlineStyle(vararg input: Pair<String, Any?>): String {
    return if (input.isEmpty()) "" else joinStyles("", input.toMap(LinkedHashMap<String, Any?>()))
  }

  /**
   * Emits key:value followed by the unit and a semicolon for each entry, with no separator between
   * entries. For example, {left: 10} with unit px gives left:10px;. Null values are dropped
   * entirely.
   */
  fun joinStyles(unit: String, input: Map<String, Any?>): String {
    return input.keys.joinToString(separator = "") { key ->
      val value = input[key]
      if (value != null) {
        "$key:${value}$unit;"
      } else {
        ""
      }
    }
  }

  /**
   * identifier becomes the class selector, so passing an ImageStyleEntry id matches the class set
   * in buildNodeAttributes. data is inserted as-is after a webp base64 prefix. Placeholder-icon
   * data also gets a light background, and the imageButton kind adds object-fit.
   */
  fun buildImageStyle(encodedImage: BottomSheetBuilder, identifier: String): String {
    val imageStyles = inlineStyle("display" to "flex", "align-items" to "stretch", "justify-content" to "center", "background-size" to "contain", "background-repeat" to "none")
    val singleImageStyles = mutableListOf<String>().apply {
      if (encodedImage.data == "https://static.amplitude.com/onenav/static/img/image-icon.svg") {
        add(inlineStyle("background" to "#ebf5ff"))
      }
      if (encodedImage.kind == "imageButton") {
        add(inlineStyle("object-fit" to "contain"))
      }
    }
    return "." + identifier + " { background-image: url(data:" + "image/webp;base64," + encodedImage.data + "); " + imageStyles + " " + singleImageStyles.joinToString("\n") + "}"
  }
}
