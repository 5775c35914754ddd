package viewhelpers

import android.view.View
import app.observers.ViewUtils

/** The pressed look of the screen's header buttons (they shrink a little while held). */
fun applyBackPressedView(vararg views: View?) = ViewUtils.addClickEffect(*views)
