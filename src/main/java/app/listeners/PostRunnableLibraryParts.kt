// Library parts of the merged class PostRunnable (PostRunnable.kt), moved out of it verbatim: they are
// library internals (obfuscated library classes that cannot be had) that no app code reaches. This file is
// not compiled (src/build/excluded.txt); the blocks are kept in their original order.
// Here: kind 0 sets the delay and offset of an obfuscated library object ("ParentState", not in the tree) and
// updates it; the only caller, AdapterClickListener, builds kind 1.

// --- from line 11 of the first commit
            0 -> {
                val direction = target as ParentState?
                var requiresUpdate = false

                // Each field is written only when it differs, and update runs only if at least one
                // changed, so repeated posts with the same values do no work.
                if (direction!!.delayTime != delayTime) {
                    direction.delayTime = delayTime
                    requiresUpdate = true
                }

                if (direction.offset != offset) {
                    direction.offset = offset
                    requiresUpdate = true
                }

                if (requiresUpdate) {
                    direction.update()
                }
            }
