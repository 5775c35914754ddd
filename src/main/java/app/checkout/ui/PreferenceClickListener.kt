/*
 * Handles the buttons of a ListPickerSheet: kind 0 only dismisses, and any other kind applies the
 * sheet's selectedPosition and then dismisses. The sheet's listener is cast to PreferencePicker,
 * whose own kind chooses delivery preferences (0) or substitution preferences (anything else). The
 * chosen entry's id is written into the activity's checkout info and its name is shown in the
 * matching checkout row. Both id and name are also saved to shared preferences.
 */
package app.checkout.ui

import android.view.View
import app.checkout.PreferencePicker
import prefs.PreferencesHolder
import eu.garlatra.customer.views.customviews.CustomCheckoutComponent

internal class PreferenceClickListener(
    private val owner: ListPickerSheet,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> owner.dismiss()
            else -> {
                val listener = owner.listener
                // With no listener, the selection is dropped and the sheet just closes.
                if (listener != null) {
                    val selection = owner.selectedPosition
                    // The cast throws ClassCastException if the listener is any other kind of
                    // PickerState.
                    val picker = listener as PreferencePicker
                    val binding = picker.binding
                    val host = picker.activity
                    when (picker.kind) {
                        // A selection of -1 skips the update. A null checkoutInfo makes the entry
                        // null, so no id is stored in the checkout info.
                        0 -> if (selection != -1) {
                            val el = host.checkoutInfo?.deliveryPreferences?.get(selection)
                            host.checkoutInfo?.deliveryPreferenceID = el?.id
                            (binding.deliveryPreferenceView as CustomCheckoutComponent).setValue(el?.name)
                            // Id and name go into two separate edits, each written asynchronously
                            // with apply.
                            PreferencesHolder.prefs?.let {
                                val editor = it.edit()
                                editor.putString("tag_delivery_pref_id", el?.id.toString())
                                editor.apply()
                            }
                            PreferencesHolder.prefs?.let {
                                val editor = it.edit()
                                editor.putString("tag_delivery_pref_name", el?.name)
                                editor.apply()
                            }
                        }
                        else -> if (selection != -1) {
                            val el = host.checkoutInfo?.substitutionPrefs?.get(selection)
                            host.checkoutInfo?.substitutionPreferenceID = el?.id
                            (binding.substitutionPreferenceView as CustomCheckoutComponent).setValue(el?.name)
                            PreferencesHolder.prefs?.let {
                                val editor = it.edit()
                                editor.putString("tag_substitution_pref_id", el?.id.toString())
                                editor.apply()
                            }
                            PreferencesHolder.prefs?.let {
                                val editor = it.edit()
                                editor.putString("tag_substitution_pref_name", el?.name)
                                editor.apply()
                            }
                        }
                    }
                }
                // Every non-zero kind reaches this point after any update, so the sheet closes
                // whether or not a selection was applied.
                owner.dismiss()
            }
        }
    }
}
