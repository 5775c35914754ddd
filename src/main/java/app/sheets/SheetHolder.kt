package app.sheets

import androidx.recyclerview.widget.RecyclerView
import app.ui.adapters.TextPairViewHolder2
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import eu.garlatra.customer.domain.models.Voucher

/**
 * The vouchers filter sheet that a list of filter labels (MultiViewAdapter's one-argument
 * constructor, its extra) sits in, as AdapterClickListener kind 1 reads it: the chosen label
 * refills the vouchers screen's list from its full list and the sheet closes.
 */
class SheetHolder(val sheet: VoucherFilterSheet)

abstract class VoucherFilterSheet : BottomSheetDialogFragment() {
    /** The labels in the order the list shows them. */
    abstract val filterOptions: List<String>
    var filterListener: VoucherFilterListener? = null
}

class VoucherFilterListener(val activity: VouchersScreen)

/** The vouchers screen a filter applies to. */
interface VouchersScreen {
    /** The "Showing: label" header over the list. */
    val showingHeaderLabel: TextPairViewHolder2?
    /** What the list shows (a filter of originalMyVouchersList). */
    val myVouchersList: ArrayList<Voucher>
    val originalMyVouchersList: ArrayList<Voucher>
    val myVouchersAdapter: RecyclerView.Adapter<*>?
    fun getString(resId: Int): String
}
