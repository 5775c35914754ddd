/*
 * Checks that AddressListAdapter gives a header and two addresses their view types and holders.
 * Binding must set the header text, each row's address, primary and invalid markers, and the
 * delete callback.
 */
package app.ui.adapters

import android.view.View
import android.widget.FrameLayout
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.Address
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import qc.DeliveredItem
import testsupport.AppTestRunner

@RunWith(AppTestRunner::class)
class AddressListAdapterTest {

    @Test
    fun eachRowGetsTheHolderOfItsItemsTypeAndIsBound() {
        val context = RuntimeEnvironment.getApplication()
        val parent = FrameLayout(context)
        val home = Address(addressLine1 = "1 Main St", addressLine2 = "Dublin", isPrimary = true)
        val work = Address(addressLine1 = "2 Quay Rd", isValid = false)
        val header = DeliveredItem { 1 }
        val adapter = AddressListAdapter(2, context, arrayListOf(header, home, work))
        var deleted: Address? = null
        adapter.deleteListener = { deleted = it }

        // The header built as DeliveredItem { 1 } reports type 1, and both Address rows type 2.
        assertEquals(listOf(1, 2, 2), (0 until adapter.itemCount).map { adapter.getItemViewType(it) })

        val title = adapter.createViewHolder(parent, adapter.getItemViewType(0)) as TextHolder
        adapter.bindViewHolder(title, 0)
        assertEquals(context.getString(R.string.ml_sub_title_10), title.mLabelTV.text.toString())

        val row = adapter.createViewHolder(parent, adapter.getItemViewType(1)) as AddressViewHolder
        adapter.bindViewHolder(row, 1)
        assertEquals("1 Main St, Dublin", row.mAddressTV.text.toString())
        assertEquals(View.VISIBLE, row.mPrimaryV.visibility)
        assertEquals(View.GONE, row.mInvalidV.visibility)

        // The same holder is rebound to the second address, so binding must reset both markers
        // rather than keep the first row's state.
        adapter.bindViewHolder(row, 2)
        assertEquals(View.GONE, row.mPrimaryV.visibility)
        assertEquals(View.VISIBLE, row.mInvalidV.visibility)
        // performClick returns true only when a click listener is set. The deleted address must be
        // the one bound last, not the first.
        assertTrue(row.mDeleteIV.performClick())
        assertSame(work, deleted)
    }
}
