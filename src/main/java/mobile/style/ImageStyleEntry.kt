/*
 * Pairs image data with the CSS class id that refers to it.
 */
package mobile.style

import ui.BottomSheetBuilder

class ImageStyleEntry(val image: BottomSheetBuilder, val id: String)
