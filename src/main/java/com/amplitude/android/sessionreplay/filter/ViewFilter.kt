/*
 * Defines a filter tested against a view's captured node together with the live Android View, and
 * lets two filters be combined with or.
 */
package com.amplitude.android.sessionreplay.filter

import android.view.View
import app.dom.ViewInfo

interface ViewFilter {
    fun matches(
        mobileViewNode: ViewInfo,
        view: View
    ): Boolean

    fun or(other: ViewFilter): ViewFilter
}
