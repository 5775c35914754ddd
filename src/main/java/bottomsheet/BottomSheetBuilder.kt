package bottomsheet

/**
 * What a BottomSheetListFragment shows: a title, the rows (any objects: addresses are shown as
 * one line, other objects by their text) and who is told the chosen row (a SheetItemListener).
 * The two Int arguments are the defaults mask the callers pass (BottomSheetBuilder(11, 0)); they
 * change nothing. Both call shapes are served: setTitle/setItems/setButtonClickListener and
 * heading/items/buttonClickListener(...).
 */
class BottomSheetBuilder(val mask: Int = 0, val marker: Int = 0) {

    var sheetTitle: String? = null
    var sheetItems: List<*> = emptyList<Any?>()

    @get:JvmName("readButtonClickListener")
    @set:JvmName("assignButtonClickListener")
    var buttonClickListener: Any? = null

    fun setTitle(title: String?) {
        sheetTitle = title
    }

    fun heading(title: String?) = setTitle(title)

    fun setItems(items: List<*>?) {
        sheetItems = items ?: emptyList<Any?>()
    }

    fun items(items: List<*>?) = setItems(items)

    fun setButtonClickListener(listener: Any?) {
        buttonClickListener = listener
    }

    fun buttonClickListener(listener: Any?) {
        buttonClickListener = listener
    }

    /** Told when a message sheet built from this closes (MessageDialogFragment's hint). */
    @get:JvmName("readDismissListener")
    @set:JvmName("assignDismissListener")
    var dismissListener: (() -> Unit)? = null

    fun title(title: String?) = setTitle(title)

    fun dismissListener(listener: () -> Unit) {
        dismissListener = listener
    }

    /** A message sheet's button text (PreferencesActivity's DialogBuilder(10, 0)). */
    var firstButtonText: String? = null

    /** The title as a property (PreferencesActivity sets it so). */
    @get:JvmName("readTitle")
    @set:JvmName("assignTitle")
    var title: String?
        get() = sheetTitle
        set(value) {
            sheetTitle = value
        }

    /** The content a message sheet shows: the title. */
    fun build(): String? = sheetTitle
}
