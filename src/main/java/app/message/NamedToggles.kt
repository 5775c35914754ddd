/*
 * Pairs a fixed name with mutable selected and enabled flags.
 */
package app.message

class NamedToggles(val name: String) {
    var isSelected: Boolean = false
    var isEnabled: Boolean = false
}
