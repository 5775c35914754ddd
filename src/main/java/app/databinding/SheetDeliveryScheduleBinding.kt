package app.databinding

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import eu.garlatra.customer.views.customviews.CustomCheckbox
import eu.garlatra.customer.views.customviews.TouchEventInterceptorLayout

/**
 * Views of the delivery schedule sheet (R.layout.sheet_delivery_schedule), as DeliveryScheduleSheet
 * finds them, with the names its observer, buttons and date adapter read them under.
 */
class SheetDeliveryScheduleBinding(
    val root: CoordinatorLayout,
    val backButton: Button,
    val backButtonImg: ImageView,
    val coordinatorLayout: CoordinatorLayout,
    val couRl: RelativeLayout,
    val deliveryScheduleTv: TextView,
    val deliveryScheduleTv1: TextView,
    val doneBtn: TextView,
    val earlyDeliveryCheckBox: CustomCheckbox,
    val orderTypeLl: LinearLayout,
    val orderTypeSec: LinearLayout,
    val orderNoteLl: LinearLayout,
    val ptContainer: LinearLayout,
    val rstStoreCouponLayout: LinearLayout,
    val slotLoading: ProgressBar,
    val timeSlotsDateRv: RecyclerView,
    val timeSlotsRv: RecyclerView,
    val timeSlotsRvData: TouchEventInterceptorLayout,
    val view4: View,
) {
    /** The dates, the description of the date, and the lack of any date. */
    val scheduleContent: LinearLayout get() = orderTypeLl
    val noSlotsLayout: LinearLayout get() = rstStoreCouponLayout
    val descriptionLayout: LinearLayout get() = orderNoteLl
    val descriptionTv: TextView get() = deliveryScheduleTv1
    val dividerView: View get() = view4

    /** The times of the chosen date, their label, and the lack of any time. */
    val slotsContainer: View get() = timeSlotsRvData
    val amountInput: View get() = timeSlotsRv
    val labelOne: TextView get() = deliveryScheduleTv
    val sectionOne: LinearLayout get() = orderTypeSec

    /** Shown once a time is chosen; the confirm button and its progress. */
    val sectionThree: RelativeLayout get() = couRl
    val primaryButton: TextView get() = doneBtn
    val labelSeven: View get() = slotLoading
    val progressBar: View get() = slotLoading
}
