/*
 * Checks the item offsets a GridSpacingDecoration gives a three-span grid: one full-width header
 * followed by a single row of three cells.
 */
package app.spacing

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import testsupport.AppTestRunner

@RunWith(AppTestRunner::class)
class GridSpacingDecorationTest {

    @Test
    fun headersGetNoSpaceAndCellsShareTheGapBetweenThem() {
        val context = RuntimeEnvironment.getApplication()
        val list = RecyclerView(context)
        list.layoutManager = GridLayoutManager(context, 3).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // Position 0 spans all three columns and the others one each, so positions 1 to 3
                // fill one row.
                override fun getSpanSize(position: Int) = if (position == 0) 3 else 1
            }
        }
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = 4
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(View(parent.context).apply { minimumHeight = 10 }) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
        }
        val decoration = GridSpacingDecoration(9).apply { headerCount = 1 }
        list.addItemDecoration(decoration)
        // Measuring and laying out at 300 by 400 creates the child views that getItemOffsets is
        // then asked about.
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 300, 400)

        val offsets = (0 until list.childCount).map { i ->
            Rect().also { decoration.getItemOffsets(it, list.getChildAt(i), list, RecyclerView.State()) }
        }
        assertEquals(Rect(0, 0, 0, 0), offsets[0])
        // The row's outer edges get the full 9. Inner edges, top and bottom get 4, half of 9
        // rounded down, and the header gets no space.
        assertEquals(Rect(9, 4, 4, 4), offsets[1])
        assertEquals(Rect(4, 4, 4, 4), offsets[2])
        assertEquals(Rect(4, 4, 9, 4), offsets[3])
    }
}
