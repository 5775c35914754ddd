// Unused app part of the merged class DispatchingCallback (DispatchingCallback.kt), moved out of it verbatim:
// the else branch of onCountrySelected (the club-card form's country change) is built by nothing (DorlaTixFragment
// sets its own l_2(12, ..) listener) and reads DorlaTixFragment.shouldClearInput, which exists nowhere.
// This file is not compiled (src/build/excluded.txt).

// --- the else branch of onCountrySelected()
        val fragment = target as InputFormFragment
        val binding = argument as InputFormBinding
        if (fragment.shouldClearInput) {
          binding.phoneNumberInput.setInputText("")
        }
