package app.message

/**
 * One row of a store's section filter: the section name, its product count and whether it is the chosen one.
 */
class KeyValueItem(val name: String?, val price: Int) {
    var selected: Boolean = false
}
