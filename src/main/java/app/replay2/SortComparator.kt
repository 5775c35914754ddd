package app.replay2

import android.view.View
import androidx.compose.ui.node.a_2
import androidx.recyclerview.widget.E_2
import androidx.recyclerview.widget.r_2
import androidx.viewpager.widget.d_2
import compat.ExtraEntry
import compat.ViewCompat
import com.google.android.gms.common.api.Scope
import messaging.IncomingMessage
import eu.garlatra.customer.domain.models.Address
import eu.garlatra.customer.domain.models.IncludeInCategory
import eu.garlatra.customer.domain.models.RateOption
import eu.garlatra.customer.domain.models.Voucher
import api.ApiUrls
import comparison.ComparisonHelper
import app.ui.DateFormatUtils
import io.sentry.e_2
import java.util.Date
import ranking.RankedItem
import sorting.SortKey
import ordering.OrderedItem

// type selects which kind of objects this comparator orders
class SortComparator(var type: Int) : Comparator<Any?> {
    /**
     * Default orders IncomingMessage values, newest first.
     */
    constructor() : this(13)
    /**
     * The argument is ignored; this always selects the e_2 date ordering.
     */
    constructor(source: Any?) : this(19)

    fun compareViews(first: View, second: View) = when (type) {
        3 -> {
            val viewMap = ViewCompat.viewMap
            val firstZ = ExtraEntry.getZ(first)
            val secondZ = ExtraEntry.getZ(second)
            // Higher Z sorts first, so views on top come before those beneath.
            if (firstZ > secondZ) {
                -1
            } else if (firstZ < secondZ) 1 else 0
        }
        else -> first.top - second.top
    }

    override fun compare(o1: Any?, o2: Any?): Int = when (type) {
        // Arguments swapped: longest total duration first.
        0 -> ComparisonHelper.compare((o2 as SnapshotTiming).totalDuration, (o1 as SnapshotTiming).totalDuration)
        1 -> {
            val lhs = o1 as a_2
            val rhs = o2 as a_2
            val result = lhs.Y.compareTo(rhs.Y)
            // Equal Y falls back to hash codes, so distinct items rarely compare equal and are not
            // merged by sorted sets.
            if (result == 0) lhs.hashCode().compareTo(rhs.hashCode()) else result
        }
        2 -> ComparisonHelper.compare((o1 as OrderedItem).order, (o2 as OrderedItem).order)
        3 -> compareViews(o1 as View, o2 as View)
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
        // Shorter arrays sort first; equal lengths compare as equal.
        7 -> (o1 as ByteArray).size - (o2 as ByteArray).size
        8 -> {
            val lhs = o1 as Scope
            val rhs = o2 as Scope
            lhs.b.compareTo(rhs.b)
        }
        9 -> {
            val lhs = o1 as SortKey
            val rhs = o2 as SortKey
            ApiUrls.checkNotNull(lhs)
            ApiUrls.checkNotNull(rhs)
            val lhsFirst = lhs.first
            val rhsFirst = rhs.first
            // Orders by first, then second, both ascending.
            if (lhsFirst != rhsFirst) {
                if (lhsFirst < rhsFirst) -1 else 1
            } else {
                val lhsSecond = lhs.second
                val rhsSecond = rhs.second
                if (lhsSecond == rhsSecond) {
                    0
                } else if (lhsSecond < rhsSecond) {
                    -1
                } else 1
            }
        }
        10 -> {
            val longValue = o1 as Long
            val longValue2 = o2 as Long
            longValue.compareTo(longValue2)
        }
        11 -> compareViews(o1 as View, o2 as View)
        12 -> (o1 as Comparable<Any?>).compareTo(o2)
        // Negated so later timestamps come first.
        13 -> (o1 as IncomingMessage).timestamp.compareTo((o2 as IncomingMessage).timestamp) * -1
        14 -> (o1 as String).compareTo(o2 as String, ignoreCase = true)
        // Swapped arguments give descending id order.
        15 -> ComparisonHelper.compare((o2 as Address).id, (o1 as Address).id)
        16 -> {
            val lhs = o1 as RateOption
            val rhs = o2 as RateOption
            ComparisonHelper.compare(lhs.rateId, rhs.rateId)
        }
        17 -> {
            val lhs = o1 as IncludeInCategory
            val rhs = o2 as IncludeInCategory
            ComparisonHelper.compare(lhs.categoryType, rhs.categoryType)
        }
        18 -> {
            val lhs = o1 as Voucher
            val rhs = o2 as Voucher
            val dateFormat = DateFormatUtils.dateFormat
            val lhsExpiry = DateFormatUtils.parseDate(lhs.expiryDate)
            val rhsExpiry = DateFormatUtils.parseDate(rhs.expiryDate)
            // Orders vouchers by parsed expiry date.
            ComparisonHelper.compare(lhsExpiry, rhsExpiry)
        }
        19 -> {
            val lhs = o1 as e_2
            val rhs = o2 as e_2
            // Cloned so comparing cannot change the stored dates.
            val lhsDate = lhs.a.clone() as Date
            val rhsDate = rhs.a.clone() as Date
            lhsDate.compareTo(rhsDate)
        }
        else -> ComparisonHelper.compare((o1 as RankedItem).rank, (o2 as RankedItem).rank)
    }
}
