/*
 * Factory functions that build ViewFilter instances: fixed accept-all and reject-all filters, a
 * regex filter over a string the caller derives from each view, and an image-view filter.
 */
package com.amplitude.android.sessionreplay.filter

import android.view.View
import app.coroutines.ViewMaskFilter
import app.dom.ViewInfo
import app.replay.filters.AcceptAllViewFilter
import app.replay.filters.ImageViewsFilter
import app.replay.filters.RejectAllViewFilter
import app.replay.filters.ViewClassNameResolver
import kotlin.text.Regex

object ViewFilters {

    val NoFilter: ViewFilter = AcceptAllViewFilter

    val AllFilter: ViewFilter = RejectAllViewFilter

    // All patterns are joined into a single alternation regex.
    fun RegexListFilter(
        regexList: Set<String>,
        getViewValue: (ViewInfo, View) -> String
    ): ViewFilter {
        // Each pattern becomes one alternative, so {"Text.*", "Button"} yields Text.*|Button and a
        // value matching either pattern counts as a match.
        return ViewMaskFilter(
            Regex(regexList.joinToString(separator = "|")),
            getViewValue
        )
    }

    fun ViewClassNameRegexListFilter(regexList: Set<String>): ViewFilter {
        // The combined regex is tested against the string that ViewClassNameResolver produces for
        // each view.
        return RegexListFilter(regexList, ViewClassNameResolver)
    }

    fun ImageViewFilter(): ViewFilter {
        return ImageViewsFilter
    }
}
