/*
 * Orders values of a single kind chosen by type, such as timings, views, byte arrays, scopes,
 * domain models or any Comparable. Every branch casts both operands, so a comparator may only sort
 * values of the kind its type selects.
 */
package app.replay2

import android.view.View
import androidx.core.view.ViewCompat
import com.google.android.gms.common.api.Scope
import eu.garlatra.customer.domain.models.Address
import eu.garlatra.customer.domain.models.IncludeInCategory
import eu.garlatra.customer.domain.models.RateOption
import eu.garlatra.customer.domain.models.Voucher
import app.ui.DateFormatUtils

// type selects which kind of objects this comparator orders
class SortComparator(var type: Int) : Comparator<Any?> {
    /**
     * Type 13 matches no branch and falls to the Comparable cast.
     */
    constructor() : this(13)

    /**
     * Type 3 puts the higher Z first, so Z 8 versus 2 gives -1; every other type orders by top
     * edge, smallest first.
     */
    fun compareViews(first: View, second: View) = when (type) {
        3 -> {
            val firstZ = ViewCompat.getZ(first)
            val secondZ = ViewCompat.getZ(second)
            if (firstZ > secondZ) {
                -1
            } else if (firstZ < secondZ) 1 else 0
        }
        else -> first.top - second.top
    }

    override fun compare(o1: Any?, o2: Any?): Int = when (type) {
        // The arguments are swapped, so a larger total duration comes first, with 90 before 40.
        0 -> compareValues((o2 as SnapshotTiming).totalDuration, (o1 as SnapshotTiming).totalDuration)
        3 -> compareViews(o1 as View, o2 as View)
        // Array sizes are non-negative ints, so this difference cannot overflow.
        7 -> (o1 as ByteArray).size - (o2 as ByteArray).size
        8 -> {
            val lhs = o1 as Scope
            val rhs = o2 as Scope
            lhs.scopeUri.compareTo(rhs.scopeUri)
        }
        10 -> {
            val longValue = o1 as Long
            val longValue2 = o2 as Long
            longValue.compareTo(longValue2)
        }
        // Type 11 reaches the else branch of compareViews and orders by top edge.
        11 -> compareViews(o1 as View, o2 as View)
        // With ignoreCase, "b" and "B" compare as equal.
        14 -> (o1 as String).compareTo(o2 as String, ignoreCase = true)
        // The operands are swapped for descending id; compareValues ranks null lowest, so any null
        // id sorts last here.
        15 -> compareValues((o2 as Address).id, (o1 as Address).id)
        16 -> {
            val lhs = o1 as RateOption
            val rhs = o2 as RateOption
            compareValues(lhs.rateId, rhs.rateId)
        }
        17 -> {
            val lhs = o1 as IncludeInCategory
            val rhs = o2 as IncludeInCategory
            compareValues(lhs.categoryType, rhs.categoryType)
        }
        18 -> {
            val lhs = o1 as Voucher
            val rhs = o2 as Voucher
            val lhsExpiry = DateFormatUtils.parseDate(lhs.expiryDate)
            val rhsExpiry = DateFormatUtils.parseDate(rhs.expiryDate)
            // compareValues treats a null parsed date as the smallest value.
            compareValues(lhsExpiry, rhsExpiry)
        }
        else -> (o1 as Comparable<Any?>).compareTo(o2)
    }
}
