// Unused app parts of the merged class SortComparator (SortComparator.kt), moved out of it verbatim: nothing
// constructs kind 13 (the no-argument constructor has no caller) and messaging.IncomingMessage exists nowhere.
// This file is not compiled (src/build/excluded.txt).

// --- from line 6 of the first commit
import messaging.IncomingMessage

// --- kind 13 of compare()
        // Negated so later timestamps come first.
        13 -> (o1 as IncomingMessage).timestamp.compareTo((o2 as IncomingMessage).timestamp) * -1
