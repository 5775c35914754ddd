// Library parts of the merged class AdapterClickListener (AdapterClickListener.kt), moved out of it verbatim: its
// kind 0 (a media player's playback-speed popup: the "BottomSheetDialog" is the player's control view, selectValue its
// setPlaybackSpeed, popup its settings window) was merged in by the compiler; only SelectionAdapter's mode 0
// (SelectionAdapterLibraryParts.kt) built it. This file is not compiled (src/build/excluded.txt).

// --- from line 32 of the first commit
            0 -> {
                val sa = adapter as SelectionAdapter
                // Re-tapping the already selected row skips selectValue but still dismisses the
                // popup.
                if (position != sa.selectedPosition) {
                    // host holds the float values in the same order as the string labels, so
                    // position indexes both.
                    BottomSheetDialog.selectValue(sa.listener as BottomSheetDialog, (sa.host as FloatArray)[position])
                }
                (sa.listener as BottomSheetDialog).popup.dismiss()
            }
