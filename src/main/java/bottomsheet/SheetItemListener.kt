package bottomsheet

/**
 * Told which row of a BottomSheetListFragment was chosen (the sheet's button confirms the row
 * ticked last). account.observers.ActionDispatcher takes this role by its mode: 0 account details,
 * 1 phone verification reason, 2 sign-up state, 4 club registration address.
 */
interface SheetItemListener {
    fun onItemSelected(position: Int)
}
