package app.checkout.ui

/**
 * What a ListPickerSheet hands its confirmed row to (PreferenceClickListener reads it as a
 * PreferencePicker).
 */
interface PickerState
