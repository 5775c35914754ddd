// Library part of the merged class CheckedChangeListener (CheckedChangeListener.kt), moved out of it verbatim:
// kind 0 is Material's Chip forwarding a change to its internal listener, merged in by the compiler; no app code
// builds it. This file is not compiled (src/build/excluded.txt).

import com.google.android.material.chip.Chip

// --- kind 0 of CheckedChangeListener.onCheckedChanged
            0 -> (target as Chip).w?.onCheckedChanged(buttonView, isChecked)
