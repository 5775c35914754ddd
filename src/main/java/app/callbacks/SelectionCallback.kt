package app.callbacks

/**
 * The screen a tapped row of a SelectionAdapter or a country list goes to; kind tells the
 * adapter which screen target is (SelectionAdapter.selectItem, AdapterClickListener).
 */
class SelectionCallback(val target: Any, val kind: Int)
