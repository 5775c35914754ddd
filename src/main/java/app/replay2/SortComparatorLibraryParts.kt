// Library parts of the merged class SortComparator (SortComparator.kt), moved out of it verbatim: they are
// library internals (obfuscated library classes that cannot be had) that no app code reaches. This file is
// not compiled (src/build/excluded.txt); the blocks are kept in their original order.

// --- from line 19 of the first commit
import io.sentry.e_2
import java.util.Date
import ranking.RankedItem
import sorting.SortKey
import ordering.OrderedItem

// --- from line 31 of the first commit
    /**
     * The argument is ignored; this always selects the e_2 date ordering.
     */
    constructor(source: Any?) : this(19)

// --- from line 62 of the first commit
        // Plain subtraction can overflow for values far apart in sign.
        4 -> (o1 as r_2).a - (o2 as r_2).a
        5 -> {
            val lhs = o1 as E_2
            val rhs = o2 as E_2
            val lhsView = lhs.d
            // Items whose d is null sort after those that have one.
            if ((lhsView == null) != (rhs.d == null)) {
                if (lhsView == null) 1 else -1
            } else {
                val lhsFlag = lhs.a
                // Items with a set first, then larger b first, then smaller c first.
                if (lhsFlag == rhs.a) {
                    val secondDiff = rhs.b - lhs.b
                    if (secondDiff != 0) {
                        secondDiff
                    } else {
                        val thirdDiff = lhs.c - rhs.c
                        if (thirdDiff != 0) {
                            thirdDiff
                        } else 0
                    }
                } else if (lhsFlag) -1 else 1
            }
        }
        6 -> (o1 as d_2).b - (o2 as d_2).b
